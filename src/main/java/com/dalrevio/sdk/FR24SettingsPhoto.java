package com.dalrevio.sdk;

/**
 * Photo choices taken by setPhotoSetting and returned by getPhotoSetting.
 */
public enum FR24SettingsPhoto {
	JETPHOTO,
	SIDEVIEW,
	NONE,
	CUSTOMVIEW // make sure to call setCustomThumnbailView first
}
