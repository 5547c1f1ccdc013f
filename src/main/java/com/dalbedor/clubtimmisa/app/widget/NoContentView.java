/*
 * A vertical, horizontally centred LinearLayout that inflates a two-text layout into itself and
 * shows a header and a body text. Text comes from XML attributes at construction or from setters
 * afterwards. The Strings and Resources setters pass a key and a fallback to setLocalizedText,
 * while setHeader and setText set plain text. Every constructor ends in the three-argument one,
 * which also applies fixed padding.
 */
package com.dalbedor.clubtimmisa.app.widget;

import app.binding.TextPairBinding;

import app.extensions.Dimens;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class NoContentView extends LinearLayout {
    private final TextPairBinding binding;

    public NoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout is inflated into this view before bind, so TextPairBinding finds both text
        // views among its children.
        View.inflate(context, 2131558553, this);
        TextPairBinding bind = TextPairBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(...)");
        this.binding = bind;
        setOrientation(LinearLayout.VERTICAL);
        // 1 is Gravity.CENTER_HORIZONTAL; -1 and -2 below are MATCH_PARENT width and WRAP_CONTENT
        // height.
        setGravity(1);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        if (attrs != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NoContentView);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
            // The styleable indices pair up as header key 1 with header fallback 0, and text key 3
            // with text fallback 2.
            String string = obtainStyledAttributes.getString(1);
            String string2 = obtainStyledAttributes.getString(0);
            String string3 = obtainStyledAttributes.getString(3);
            String string4 = obtainStyledAttributes.getString(2);
            // In the layout editor a missing header or text gets a visible placeholder; the real
            // values set below still override it.
            if (isInEditMode()) {
                Unit unit = null;
                if (string2 != null) {
                    setHeader(string2);
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    setHeader("Header");
                }
                Unit textUnit = null;
                if (string4 != null) {
                    setText(string4);
                    textUnit = Unit.INSTANCE;
                }
                if (textUnit == null) {
                    setText("Text");
                }
            }
            // Each text is applied only when its fallback exists. With key and fallback both set
            // it goes through setLocalizedText; with only the fallback it is plain text; a key
            // with no fallback is ignored.
            if (string2 != null) {
                Unit unit2 = null;
                if (string != null) {
                    setHeaderStrings(string, string2);
                    unit2 = Unit.INSTANCE;
                }
                if (unit2 == null) {
                    setHeader(string2);
                }
            }
            if (string4 != null) {
                Unit unit3 = null;
                if (string3 != null) {
                    setTextStrings(string3, string4);
                    unit3 = Unit.INSTANCE;
                }
                if (unit3 == null) {
                    setText(string4);
                }
            }
            obtainStyledAttributes.recycle();
        }
        // Start and end use the same padding; top and bottom each come from their own dimension.
        int padding = Dimens.getDimensionPixelSize(this, 2131165401);
        setPaddingRelative(padding, Dimens.getDimensionPixelSize(this, 2131165406), padding, Dimens.getDimensionPixelSize(this, 2131165407));
    }

    /**
     * Resolves both resource ids to strings first, then follows the same path as setHeaderStrings.
     */
    public final void setHeaderResources(int i, int i2) {
        this.binding.firstTextView.setLocalizedText(getContext().getString(i), getContext().getString(i2));
    }

    public final void setHeaderStrings(String key, String fallback) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(fallback, "fallback");
        this.binding.firstTextView.setLocalizedText(key, fallback);
    }

    public final void setTextResources(int i, int i2) {
        this.binding.secondTextView.setLocalizedText(getContext().getString(i), getContext().getString(i2));
    }

    public final void setTextStrings(String key, String fallback) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(fallback, "fallback");
        this.binding.secondTextView.setLocalizedText(key, fallback);
    }

    public final TextPairBinding getBinding() {
        return this.binding;
    }

    /**
     * Plain text, bypassing the key and fallback path.
     */
    public final void setHeader(CharSequence header) {
        Intrinsics.checkNotNullParameter(header, "header");
        this.binding.firstTextView.setText(header);
    }

    public final void setText(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.binding.secondTextView.setText(text);
    }

    /**
     * Both shorter constructors pass defStyleAttr 0, and this one also passes null attrs, so no
     * XML text is read.
     */
    public NoContentView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public NoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
