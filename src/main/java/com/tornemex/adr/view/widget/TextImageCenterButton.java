/*
 * Variant of TextImageButton that inflates its own layout and puts a spacing margin on one side of
 * the text view, chosen by position. The position attribute is read together with the base
 * attributes. The margin is set after the base builds the views and again on each setText(String),
 * which also keeps the text view shown even for an empty string.
 */
package com.tornemex.adr.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.Dimens;
import res.Layouts;
import res.Styleable;

public class TextImageCenterButton extends TextImageButton {

    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 2;

    private int position = POSITION_RIGHT;

    public TextImageCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateMargins() {
        // Update the spacing
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();

        float leftSpacing = 0;
        float rightSpacing = 0;

        // 1 puts the spacing on the text's left; any other value, including the default 2, puts it
        // on the right.
        switch (position) {
            case POSITION_LEFT:
                leftSpacing = getResources().getDimension(Dimens.buttonSpacing);
                break;

            default:
                rightSpacing = getResources().getDimension(Dimens.buttonSpacing);
                break;
        }

        // Only the chosen side gets the rounded spacing; the other horizontal margin is reset to
        // 0, while the top and bottom margins are kept.
        params.setMargins(Math.round(leftSpacing), params.topMargin, Math.round(rightSpacing), params.bottomMargin);
        this.textView.setLayoutParams(params);
        this.textView.invalidate();
    }

    @Override
    protected void readAttributes(Context context, AttributeSet attrs) {
        super.readAttributes(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.TextImageCenterButton);

        array.getResourceId(Styleable.TextImageCenterButton_other, -1);

        int position = array.getInt(Styleable.TextImageCenterButton_position, -1);
        // -1 means the attribute is absent, and the field keeps its value.
        if (position != -1) this.position = position;

        array.recycle();
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        updateMargins();
    }

    public void hideText() {
        this.textView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutIdToInflate() {
        return Layouts.textImageCenterButton;
    }

    public void setPosition(int position) {
        // Only stores the value; the margin follows on the next setText(String).
        this.position = position;
    }

    public void setSelectedImageDrawable(Drawable d) {
        iconView.setImageDrawable(d);
    }

    public void setSelectedImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    @Override
    public void setText(String text)
    {
        super.setText(text);
        this.textView.setVisibility(View.VISIBLE);

        updateMargins();
    }
}
