/*
 * Keeps a text view's text, and an edit text's hint, equal to the language center's translation of
 * a key with a default and an argument. Setters record the key, default and argument and reapply
 * only when one of them changes; a READY status from the language center, received while
 * registered, reapplies both. Nothing is looked up in layout edit mode, and hints are set only on
 * EditText views.
 */
package com.selrarel.languagecenter.view;

import com.selrarel.languagecenter.LanguageCenter;
import com.selrarel.languagecenter.listener.ToolbarListener;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

class TextTranslator implements ToolbarListener {
    private String hintArg;
    private String hintKey;
    private final TextView view;
    private String textArg;
    private String textKey;
    private String defaultText;
    private String defaultHint;

    TextTranslator(TextView v) {
        view = v;
        CharSequence text = v.getText();
        // Captures the view's current text, and for an EditText its hint, as defaults; null
        // becomes the empty string.
        defaultText = text != null ? text.toString() : "";
        // For other views defaultHint stays null, which is harmless because applyHint only acts on
        // EditText.
        if (v instanceof EditText) {
            CharSequence hint = v.getHint();
            defaultHint = hint != null ? hint.toString() : "";
        }
    }

    void setTextKey(String textKey) {
        updateText(textKey, this.defaultText, "");
    }

    /**
     * Passes the default through even when null, unlike setTextTranslation, which falls back to
     * the captured text.
     */
    void setTextWithDefault(String textKey, String textDefault) {
        updateText(textKey, textDefault, "");
    }

    void setTextTranslation(String textKey, String textDefault) {
        updateText(textKey, textDefault != null ? textDefault : this.defaultText, "");
    }

    void updateText(String textKey, String textDefault, String textArg) {
        // TextUtils.equals treats two nulls as equal, so repeating the same key, default and
        // argument does no lookup.
        if (!TextUtils.equals(textKey, this.textKey) || !TextUtils.equals(textDefault, this.defaultText) || !TextUtils.equals(textArg, this.textArg)) {
            this.textKey = textKey;
            this.defaultText = textDefault;
            this.textArg = textArg;
            applyText();
        }
    }

    void setHintKey(String hintKey) {
        updateHint(hintKey, this.defaultHint, "");
    }

    void setHintTranslation(String hintKey, String hintDefault) {
        updateHint(hintKey, hintDefault != null ? hintDefault : this.defaultHint, "");
    }

    void updateHint(String hintKey, String hintDefault, String hintArg) {
        if (!TextUtils.equals(hintKey, this.hintKey) || !TextUtils.equals(hintDefault, this.defaultHint) || !TextUtils.equals(hintArg, this.hintArg)) {
            this.hintKey = hintKey;
            this.defaultHint = hintDefault;
            this.hintArg = hintArg;
            applyHint();
        }
    }

    @Override
    public void onStatusChanged(LanguageCenter center, String language, LanguageCenter.Status status) {
        if (status == LanguageCenter.Status.READY) {
            applyText();
            applyHint();
        }
    }

    void register() {
        // Skipped in edit mode, where the language center singleton is not used.
        if (!this.view.isInEditMode()) {
            LanguageCenter.getInstance().addListener(this);
        }
    }

    void unregister() {
        if (!this.view.isInEditMode()) {
            LanguageCenter.getInstance().removeListener(this);
        }
    }

    void applyHint() {
        if (!this.view.isInEditMode() && (this.view instanceof EditText) && !TextUtils.isEmpty(this.hintKey)) {
            this.view.setHint(LanguageCenter.getInstance().getTranslation(this.hintKey, this.defaultHint, this.hintArg));
        }
    }

    void applyText() {
        // A null or empty key leaves whatever text the view already shows.
        if (!this.view.isInEditMode() && !TextUtils.isEmpty(this.textKey)) {
            this.view.setText(LanguageCenter.getInstance().getTranslation(this.textKey, this.defaultText, this.textArg));
        }
    }
}
