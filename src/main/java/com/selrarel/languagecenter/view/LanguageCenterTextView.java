/*
 * Text view whose text follows a translation key, optionally parsed as HTML. Layout attributes
 * give the key, a default and the html flag; a TextTranslator applies the translation and
 * reapplies it when the language center reports it is ready, while attached. Every setText call,
 * including the translator's, goes through the HTML branch when the flag is set.
 */
package com.selrarel.languagecenter.view;

import com.dalbedor.clubtimmisa.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class LanguageCenterTextView extends AppCompatTextView {
    private boolean html;
    private final TextTranslator translator = new TextTranslator(this);

    /**
     * Reads no attributes, so html stays false and no key is set until a setter is called.
     */
    public LanguageCenterTextView(Context context) {
        super(context);
    }

    public LanguageCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.LanguageCenterTextView);
            this.html = t.getBoolean(R.styleable.LanguageCenterTextView_html, false);
            String textKey = t.getString(R.styleable.LanguageCenterTextView_textKey);
            String textDefault = t.getString(R.styleable.LanguageCenterTextView_textDefault);
            setTextTranslation(textKey, textDefault);
            t.recycle();
        }
    }

    public void setTranslation(String textKey) {
        this.translator.setTextKey(textKey);
    }

    /**
     * Unlike setTextTranslation, a null default is kept as null rather than replaced by the
     * captured text.
     */
    public void setTextWithDefault(String textKey, String textDefault) {
        this.translator.setTextWithDefault(textKey, textDefault);
    }

    /**
     * Shows the translation of key, or fallback while there is none.
     */
    public void setLocalizedText(String key, String fallback) {
        setTextWithDefault(key, fallback);
    }

    public void setTextTranslation(String textKey, String textDefault) {
        this.translator.setTextTranslation(textKey, textDefault);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (this.html) {
            // The text is converted to a string and parsed, so markup such as <b>Hi</b> is shown
            // as bold Hi.
            super.setText(Html.fromHtml(text.toString()), type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.translator.unregister();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.translator.register();
    }
}
