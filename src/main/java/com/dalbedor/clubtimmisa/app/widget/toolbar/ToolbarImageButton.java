/*
 * An image button used as a toolbar action, including the main action and profile buttons that the
 * toolbars create in code. Its action code, group, hidden flag and vertical-centring flag live in
 * plain fields that Toolbar reads. When an attribute set is given, values from XML override the
 * defaults.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

public final class ToolbarImageButton extends AppCompatImageButton implements Toolbar.ActionView {
    private final View view;
    private int action;
    private int group;
    private boolean defaultVerticalPosition;
    private boolean hidden;

    public ToolbarImageButton(Context context) {
        // Passes null attributes, so buttons built in code keep action -1, group 0 and vertical
        // centring on.
        this(context, null, 0);
    }

    public ToolbarImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = this;
        this.action = -1;
        this.defaultVerticalPosition = true;

        // CENTER scale type draws the icon centred at its own size inside the button.
        this.setScaleType(ImageView.ScaleType.CENTER);

        if (attrs != null) {
            // The constructor defaults are set first, so they act as fallbacks for absent
            // attributes.
            this.applyAttributes(context, attrs);
        }
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        Toolbar.ActionView.ActionAttributes.applyAttributes(this, context, attrs);
    }

    @Override
    public int getAction() {
        return this.action;
    }

    @Override
    public void setAction(int toSetAction) {
        this.action = toSetAction;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public boolean getDefaultVerticalPosition() {
        return this.defaultVerticalPosition;
    }

    @Override
    public void setDefaultVerticalPosition(boolean defaultVerticalPosition) {
        this.defaultVerticalPosition = defaultVerticalPosition;
    }

    @Override
    public int getGroup() {
        return this.group;
    }

    @Override
    public void setGroup(int group) {
        this.group = group;
    }

    @Override
    public boolean getHidden() {
        return this.hidden;
    }

    /**
     * Toolbar.setActionMain sets this when no icon matches; the button changes visibility only on
     * the next visibility pass.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
