/*
 * A text button that can sit in the toolbar as an action. It keeps its action code, group, hidden
 * flag and vertical-centring flag in plain fields, which Toolbar reads when it centres, shows or
 * hides actions. XML attributes go through the shared ActionAttributes reader once the defaults
 * are set.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import app.extensions.Dimens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public final class ToolbarActionButton extends AppCompatButton implements Toolbar.ActionView {
    /**
     * The button itself, returned by getView so Toolbar can add it and bind clicks.
     */
    private final View view;
    private int action;
    private int group;
    private boolean defaultVerticalPosition;
    private boolean hidden;

    public ToolbarActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = this;
        // -1 means no action code yet and makes ActionAttributes try its second attribute; group
        // stays 0 unless set.
        this.action = -1;
        this.defaultVerticalPosition = true;

        this.setMinimumWidth(Dimens.dimen(this, 2131165465));
        // 17 is Gravity.CENTER, which centres the label both ways within the minimum width.
        this.setGravity(17);
        if (attrs != null) {
            // Runs after the defaults above so they serve as fallbacks for absent attributes.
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
    public void setAction(int action) {
        this.action = action;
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
     * Only stores the flag; the toolbar applies it on its next updateActionVisibility pass.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
