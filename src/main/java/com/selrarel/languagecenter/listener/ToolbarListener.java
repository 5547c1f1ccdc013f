package com.selrarel.languagecenter.listener;

import com.selrarel.languagecenter.LanguageCenter;

/**
 * Told by LanguageCenter when loading languages and strings ends, with the language in use and
 * the resulting status (READY or FAILED).
 */
public interface ToolbarListener {

    void onStatusChanged(LanguageCenter center, String language, LanguageCenter.Status status);
}
