/*
 * Extends the base toolbar with a preset background colour and title, plus an optional profile
 * image button that can be added or removed at runtime. The boolean read from XML in the
 * constructor is passed to setProfileButtonVisible. That method creates the button once and
 * registers it through addDefaultAction, so its clicks reach the toolbar's status stream, and pins
 * it to the end side.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import com.dalbedor.clubtimmisa.R;

import app.ui.DisposableHost;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CTToolbar extends Toolbar implements DisposableHost {

    public static final Companion Companion = new Companion(null);

    /**
     * Null whenever the profile button is not attached; getProfileButtonVisible relies on exactly
     * this.
     */
    private ToolbarImageButton profileButton;

    public CTToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTToolbar(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);

        boolean profileButtonVisible = false;

        if (atts != null){
            TypedArray a = context.obtainStyledAttributes(atts, R.styleable.CTToolbar);

            // Index 0 of the CTToolbar styleable; it stays false when absent, and also when no
            // attribute set is given.
            profileButtonVisible = a.getBoolean(0, false);

            a.recycle();
        }

        setBackgroundColor(ContextCompat.getColor(context, 2131099720));

        // The base constructor has already run setTitle with its own title attribute, so this
        // replaces whatever title it set.
        setTitle(context.getString(2131755660));

        setProfileButtonVisible(profileButtonVisible);
    }

    public final boolean getProfileButtonVisible() {
        return profileButton != null;
    }

    public final void setProfileButtonVisible(boolean b) {
        // The null check keeps repeated true calls from adding a second button.
        if (b && profileButton == null){
            Context c = getContext();

            ToolbarImageButton button = new ToolbarImageButton(c);
            button.setId(R.id.ctToolbar_btnProfile);
            // Status stream subscribers receive this button itself and can read action 1001 from
            // it.
            button.setAction(1001);
            button.setImageResource(2131230930);

            addDefaultAction(button, new StartConstraintSetup(button));

            profileButton = button;
        } else if (!b){
            ToolbarImageButton button = profileButton;
            if (button != null){
                removeView(button);

                profileButton = null;
            }
        }
    }

    public static final class Companion {

        private Companion() { }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
