/*
 * Button whose text follows the current translation of a key. Inflation reads the textKey and
 * textDefault XML attributes and hands them to a TextTranslator, which sets the text; the
 * translator listens for language changes only while the view is attached to a window, registering
 * on attach and unregistering on detach.
 */
package com.selrarel.languagecenter.view;

import com.dalbedor.clubtimmisa.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LanguageCenterButton extends AppCompatButton {
    /**
     * Initialized after the superclass constructor returns, so it captures the text already set
     * from the layout as its default.
     */
    private final TextTranslator translator = new TextTranslator(this);

    public LanguageCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.LanguageCenterButton);
            String textKey = t.getString(R.styleable.LanguageCenterButton_textKey);
            String textDefault = t.getString(R.styleable.LanguageCenterButton_textDefault);
            setTextTranslation(textKey, textDefault);
            t.recycle();
        }
    }

    public void setTranslation(String textKey) {
        this.translator.setTextKey(textKey);
    }

    public void setTextTranslation(String textKey, String textDefault) {
        this.translator.setTextTranslation(textKey, textDefault);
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
