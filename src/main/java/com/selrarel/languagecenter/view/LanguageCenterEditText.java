/*
 * Edit text whose text and hint both follow translations of keys. The textKey, textDefault,
 * hintKey and hintDefault attributes from the layout are passed to a TextTranslator, which has
 * already captured the layout's own text and hint as defaults when the field was initialized. The
 * translator receives language updates only between attach and detach.
 */
package com.selrarel.languagecenter.view;

import com.dalbedor.clubtimmisa.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LanguageCenterEditText extends AppCompatEditText {
    private final TextTranslator translator = new TextTranslator(this);

    public LanguageCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.LanguageCenterEditText);
            String textKey = t.getString(R.styleable.LanguageCenterEditText_textKey);
            String textDefault = t.getString(R.styleable.LanguageCenterEditText_textDefault);
            String hintKey = t.getString(R.styleable.LanguageCenterEditText_hintKey);
            String hintDefault = t.getString(R.styleable.LanguageCenterEditText_hintDefault);
            setTextTranslation(textKey, textDefault);
            // A null hint default keeps the hint captured at construction; a null or empty key
            // leaves the hint untouched.
            setHintTranslation(hintKey, hintDefault);
            t.recycle();
        }
    }

    public void setTranslation(String textKey) {
        this.translator.setTextKey(textKey);
    }

    public void setTextTranslation(String textKey, String textDefault) {
        this.translator.setTextTranslation(textKey, textDefault);
    }

    /**
     * Keeps the current default hint and changes only the key.
     */
    public void setHintTranslation(String hintKey) {
        this.translator.setHintKey(hintKey);
    }

    public void setHintTranslation(String hintKey, String hintDefault) {
        this.translator.setHintTranslation(hintKey, hintDefault);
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
