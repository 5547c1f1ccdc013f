/*
 * Holds the reader's configuration. A host makes one with create, fills it through the setters and
 * passes it to the manager's setup, which validates it, marks it as used and keeps a clone. The
 * reader then reads that clone through the getters, several of which return the same field under
 * different names. Every setter still applies its change after setup but logs a notice first,
 * because only another setup call carries later edits into the manager's copy. getPassword and
 * getViewWidth turn a missing password or application into an empty string or zero.
 */
package com.tornemex.adr;

import android.app.Application;

import log.Logger;

import java.util.Locale;

import res.BoolRes;

/**
 * Cloneable so the manager can keep a copy; clone builds that copy through the private constructor
 * and assigns the fields it lists one by one.
 */
public class ADRSetupParameter implements Cloneable {
    private boolean cacheEnabled = false;
    private ReaderStyle designParameters;
    private String password;
    private boolean keepOpen;
    private boolean showBookmarks;
    private boolean nightMode = false;
    private boolean showSearch;
    private boolean logEnabled;
    private Application application;
    private boolean fitWidth = false;
    private boolean preloadPages = false;
    private boolean keepScreenOn;
    private int initialPage;
    private boolean showToolbar;
    private boolean showThumbnails = true;
    /**
     * Holds a bool resource id, not a mode number; getModeSwitchBoolRes hands the same value out
     * as the resource for the one/two-page switch.
     */
    private int layoutMode = BoolRes.defaultLayoutMode;
    private float zoomFactor = 1f;
    private float maxZoom = 5f;
    private int thumbnailCount = 8;
    private int prefetchCount = 8;
    private int bufferSize = 8;
    private boolean smoothScroll = true;
    private float thumbWidth = 75f;
    private float thumbHeight = 75f;
    private float pageWidth = 200f;
    private float pageHeight = 200f;
    private float thumbPanelWidth = 125f;
    private float thumbPanelHeight = 125f;
    private float gutter = 25f;
    private float scrollSensitivity = 0.2f;
    private Locale locale;
    /**
     * Set through markSetup when the manager takes this object; warnIfSetupDone reads it and clone
     * copies it, so the manager's own copy is marked as well.
     */
    private boolean setupDone = false;
    private String titleOverride = "";

    private boolean dualPage = false;
    private boolean showPageNumber;

    private String thumbsFolder;
    private boolean animate;
    private int sortOrder = 0;

    /**
     * Private, so instances come only from create or clone. It fills the defaults not given where
     * the fields are declared, e.g. start page 1 and the thumbnail folder name, and gives each
     * instance its own ReaderStyle from ReaderStyle.create.
     */
    private ADRSetupParameter() {
        this.showBookmarks = false;
        this.logEnabled = false;
        this.keepOpen = false;
        this.designParameters = ReaderStyle.create();
        this.animate = true;
        this.keepScreenOn = false;
        this.thumbsFolder = "thumbs";
        this.initialPage = 1;
        this.showPageNumber = false;
        this.showSearch = false;
    }

    public static ADRSetupParameter create() {
        return new ADRSetupParameter();
    }

    /**
     * Only logs and never blocks; the calling setter goes on to assign the value.
     */
    private void warnIfSetupDone() {
        if (setupDone)
            Logger.info("ADRSetupParameter", "You are updating a setup parameter already used in setup. Changes would" +
                    " not be managed unless you call setup again");
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getThumbWidth() {
        return thumbWidth;
    }

    public float getThumbHeight() {
        return thumbHeight;
    }

    public String getTitleOverride() {
        return titleOverride;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public boolean isDualPage() {
        return dualPage;
    }

    boolean isKeepOpen() {
        return this.keepOpen;
    }

    boolean isLogEnabled() {
        return this.logEnabled;
    }

    public boolean isShowPageNumber() {return showPageNumber;}

    public boolean isShowBookmarks() {
        return this.showBookmarks;
    }

    public boolean isShowToolbar() {
        return this.showToolbar;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public boolean isSmoothScroll() {
        return this.smoothScroll;
    }

    public void setApplication(Application app) {
        warnIfSetupDone();
        this.application = app;
    }

    /**
     * <p> The password to open encrypted PDF document
     *
     * @param password the password
     */
    public void setPassword(String password) {
        warnIfSetupDone();
        this.password = password;
    }

    public void setKeepOpen(boolean keepOpen) {
        warnIfSetupDone();
        this.keepOpen = keepOpen;
    }

    public void setLogEnabled(boolean enabled) {
        warnIfSetupDone();
        this.logEnabled = enabled;
    }


    public boolean isShowThumbnails() {
        return showThumbnails;
    }


    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Package-private; the manager's setup calls it with true on the caller's instance just before
     * cloning it.
     */
    void markSetup(boolean val) {
        this.setupDone = val;
    }

    public boolean isNightMode() {
        return nightMode;
    }


    /**
     * @return The password, never null
     */
    String getPassword() {
        // openItemInternal passes this result to the page controller's openDocument as the
        // document password.
        return password != null ? password : "";
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The copy made by Object.clone is dropped; the result is built through the constructor,
        // so a field not assigned below keeps its declaration or constructor default.
        super.clone();
        ADRSetupParameter setupParameter = new ADRSetupParameter();

        setupParameter.showBookmarks = this.showBookmarks;
        setupParameter.showSearch = this.showSearch;
        setupParameter.logEnabled = this.logEnabled;
        setupParameter.application = this.application;
        // The style goes through ReaderStyle.clone, while the application, locale and strings are
        // shared by reference.
        setupParameter.designParameters = (ReaderStyle) this.designParameters.clone();
        setupParameter.password = this.password;
        setupParameter.keepOpen = this.keepOpen;
        setupParameter.thumbsFolder = this.thumbsFolder;
        setupParameter.showToolbar = this.showToolbar;
        setupParameter.thumbnailCount = this.thumbnailCount;
        setupParameter.prefetchCount = this.prefetchCount;
        setupParameter.bufferSize = this.bufferSize;
        setupParameter.layoutMode = this.layoutMode;
        setupParameter.smoothScroll = this.smoothScroll;
        setupParameter.zoomFactor = this.zoomFactor;
        setupParameter.maxZoom = this.maxZoom;
        setupParameter.keepScreenOn = this.keepScreenOn;
        setupParameter.initialPage = this.initialPage;

        setupParameter.nightMode = this.nightMode;
        setupParameter.cacheEnabled = this.cacheEnabled;
        setupParameter.setupDone = this.setupDone;
        setupParameter.titleOverride = this.titleOverride;
        setupParameter.dualPage = this.dualPage;
        setupParameter.thumbWidth = this.thumbWidth;
        setupParameter.pageWidth = this.pageWidth;
        setupParameter.gutter = this.gutter;
        setupParameter.thumbPanelWidth = this.thumbPanelWidth;
        setupParameter.thumbPanelHeight = this.thumbPanelHeight;
        setupParameter.scrollSensitivity = this.scrollSensitivity;
        setupParameter.locale = this.locale;
        setupParameter.fitWidth = this.fitWidth;
        setupParameter.animate = this.animate;
        setupParameter.showPageNumber = this.showPageNumber;
        setupParameter.sortOrder = this.sortOrder;
        setupParameter.preloadPages = this.preloadPages;
        setupParameter.showThumbnails = this.showThumbnails;
        return setupParameter;
    }

    int getThumbnailCount() {
        return thumbnailCount;
    }

    /**
     * Checks the application, the thumbs folder and the design parameters in that order and throws
     * IllegalArgumentException at the first null. The last two are filled by the constructor and
     * no setter here changes them.
     */
    public void validate() {
        if (this.application == null)
            throw new IllegalArgumentException("Application should not be null");
        if (this.thumbsFolder == null)
            throw new IllegalArgumentException("Thumbs folder should not be null");
        if (this.designParameters == null)
            throw new IllegalArgumentException("Design parameter should not be null");
    }

    String getThumbsFolder() {
        return this.thumbsFolder;
    }

    int getPrefetchCount() {
        return this.prefetchCount;
    }

    /**
     * Start page handed to the page controller's configure; it defaults to 1 and no setter in this
     * class changes it.
     */
    int getStartPage() {
        return this.initialPage;
    }

    int getBufferSize() {
        return this.bufferSize;
    }


    public Application getApplication() {
        return this.application;
    }

    /** The application context (null before an application is set). */
    public android.content.Context getContext() {
        return this.application;
    }

    public float getThumbPanelWidth() {
        return this.thumbPanelWidth;
    }

    public float getThumbPanelHeight() {
        return this.thumbPanelHeight;
    }

    public float getScrollSensitivity() {
        return this.scrollSensitivity;
    }

    public ReaderStyle getDesignParameters() {
        return this.designParameters;
    }

    public float getGutter() {
        return this.gutter;
    }

    // The two article filters. Articles of type 1 show only with the first flag, of type 3 only
    // with the second; callers read them under several names.

    public boolean getNightMode() {
        // nightMode, returned by this getter and the next three, and preloadPages, returned by the
        // four after them, both start false, and only clone assigns them, copying the source's
        // values.
        return nightMode;
    }

    public boolean isStatusBarFlag() {
        return nightMode;
    }

    public boolean getIncludeHidden() {
        return nightMode;
    }

    public boolean isAdTitlesEnabled() {
        return nightMode;
    }

    public boolean getHiResEnabled() {
        return preloadPages;
    }

    public boolean isNavBarFlag() {
        return preloadPages;
    }

    public boolean getIncludeSpecial() {
        return preloadPages;
    }

    public boolean isAdContentsEnabled() {
        return preloadPages;
    }

    /** Whether tile page previews are made and stored (the tile manager's first book setting). */
    public boolean isPreviewEnabled() {
        return smoothScroll;
    }

    /**
     * Same value as isPreviewEnabled and isSmoothScroll; the manager passes isSmoothScroll to
     * TileManager.setBook as the first book setting and isShowThumbnails as the second.
     */
    public boolean getBookSettings() {
        return smoothScroll;
    }

    /** The tile manager's second book setting. */
    public boolean getReaderSettings() {
        return showThumbnails;
    }

    /** Bool resource that allows the one/two-page switch. */
    public int getModeSwitchBoolRes() {
        return layoutMode;
    }

    /** Bool resource that tells a tablet layout. */
    public int getTabletBoolRes() {
        // Returns the BoolRes constant and ignores this instance's fields.
        return res.BoolRes.isTablet;
    }

    /** Width in pixels of the screen the reader pages are shown on. */
    public float getViewWidth() {
        // Computed on each call rather than stored, with the int pixel count widened to float.
        return application != null ? application.getResources().getDisplayMetrics().widthPixels : 0f;
    }

    /** The locale the reader's screens are shown in (null: the device's). */
    public Locale getForcedLocale() {
        return this.locale;
    }

    /**
     * Same field as getForcedLocale; no setter here assigns it and clone only copies it from
     * another instance, so it stays null.
     */
    public Locale getLocale() {
        return this.locale;
    }

    public boolean isFitWidth() {
        return fitWidth;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public float getPageWidth() {
        return pageWidth;
    }
}
