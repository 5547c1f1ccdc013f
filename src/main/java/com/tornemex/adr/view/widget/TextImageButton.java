/*
 * Builds a button from an inflated layout that holds an icon and a text view inside a
 * ConstraintLayout, added to fill this horizontal LinearLayout. The attribute constructor reads
 * the text and icon resource ids before initViews inflates and fills the views, and subclasses can
 * replace the layout and both steps. updatePadding shares the padding between icon and text
 * according to text visibility and the arrangement set by applyConstraints, so setters that change
 * either run it again.
 */
package com.tornemex.adr.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import res.Ids;
import res.Layouts;
import res.Styleable;

public class TextImageButton extends LinearLayout {

    protected ConstraintLayout container;

    protected ImageView iconView;
    protected TextView textView;

    protected int iconResId;
    protected int textResId;

    private boolean isStacked = false;

    private int padding;

    public TextImageButton(Context context) {
        super(context);
        // Without attributes both resource ids stay 0, so the text is hidden and no icon is set.
        initViews(context);
    }

    public TextImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        initViews(context);
    }

    private void updatePadding()
    {
        if (!isStacked)
        {
            // Icon first, text after: the inner side between them gets no padding, unless the text
            // is gone, in which case the icon gets all four sides; for example, padding 8 with the
            // text shown gives the icon 8,8,0,8 and the text 0,8,8,8.
            iconView.setPadding(padding, padding, textView.getVisibility() == GONE ? padding : 0, padding);
            textView.setPadding(0, padding, padding, padding);
        }
        else {
            // The stacked order mirrors this, leaving the padding off the icon's left and the
            // text's right.
            iconView.setPadding(textView.getVisibility() == GONE ? padding : 0, padding, padding, padding);
            textView.setPadding(padding, padding, 0, padding);
        }
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.TextImageButton);

        // A missing text attribute leaves -1, which initViews treats as no text and hides the
        // view.
        textResId = array.getResourceId(Styleable.TextImageButton_text, -1);

        int icon = array.getResourceId(Styleable.TextImageButton_icon, -1);
        if (icon != -1) iconResId = icon;

        array.recycle();
    }

    protected void initViews(Context context)
    {
        setOrientation(HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(getLayoutIdToInflate(), null);

        textView = v.findViewById(Ids.textView);
        iconView = v.findViewById(Ids.iconView);
        container = v.findViewById(Ids.container);

        addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (textResId > 0) {
            textView.setText(textResId);
        }
        else
        {
            textView.setVisibility(GONE);
        }

        if (iconResId > 0)
        {
            iconView.setImageDrawable(getResources().getDrawable(iconResId, getContext().getTheme()));
        }
        else
        {
            iconView.setImageDrawable(null);
        }
    }

    public void applyConstraints()
    {
        isStacked = true;

        ConstraintSet constraints = new ConstraintSet();

        // Copy the constraints from the container to ensure all attributes are the same
        constraints.clone(container);

        // Sides: 1 = left, 2 = right

        // Text view on the left
        constraints.clear(textView.getId(), 2);

        constraints.clear(textView.getId(), 1);

        constraints.connect(textView.getId(), 1, container.getId(), 1);

        // Image view on the right
        constraints.clear(iconView.getId(), 1);

        constraints.clear(iconView.getId(), 2);

        constraints.connect(textView.getId(), 2, iconView.getId(), 1);

        constraints.connect(iconView.getId(), 2, container.getId(), 2);

        // Linking text and icon to each other in both directions forms a horizontal chain between
        // the container edges.
        constraints.connect(iconView.getId(), 1, textView.getId(), 2);
        
        constraints.applyTo(container);

        // isStacked is already true, so the mirrored padding rule applies.
        updatePadding();
    }

    protected int getLayoutIdToInflate()
    {
        return Layouts.textImageButton;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Handles the gesture as this layout's own touch; for a clickable layout that returns
        // true, so the child views lose the gesture and the whole button reacts as one.
        return super.onTouchEvent(event);
    }

    public void setImageDrawable(Drawable d)
    {
        iconView.setImageDrawable(null);
        iconView.setImageDrawable(d);
    }

    public void setImageResource(int resId)
    {
        iconView.setImageResource(resId);
    }

    public void setPadding(int padding) {
        this.padding = padding;

        updatePadding();
    }

    public void setText(int textResId)
    {
        // -1, the same value readAttributes leaves for a missing text, hides the text view.
        textView.setVisibility(textResId == -1 ? GONE : VISIBLE);
        if (textResId != -1) {
            textView.setText(textResId);
        }

        updatePadding();
    }

    public void setText(String text)
    {
        // An empty string hides the text view; a null string throws at isEmpty.
        textView.setVisibility(text.isEmpty() ? GONE : VISIBLE);
        textView.setText(text);

        updatePadding();
    }

    public void setTextColor(int color)
    {
        textView.setTextColor(color);
    }

    public void setTypeface(Typeface typeface)
    {
        textView.setTypeface(typeface);
    }
}
