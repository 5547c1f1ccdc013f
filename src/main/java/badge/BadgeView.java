package badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small round badge showing a count, e.g. unread messages on a MenuWidget option. A count of 0 or
 * less hides it; counts above 99 show as "99+". Its colour is the theme's colorAccent, so the
 * context it is created with (MenuWidget passes one themed by its badgeStyle) decides the look.
 */
public class BadgeView extends AppCompatTextView {

    /** Largest count shown as a number. */
    public static final int MAX_COUNT = 99;

    private int count;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(themeColor(context, androidx.appcompat.R.attr.colorAccent, Color.RED));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setIncludeFontPadding(false);
        setVisibility(View.GONE);
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public final int getCount() {
        return count;
    }

    /**
     * Shows count, or hides the badge when it is 0 or less. With animate, a badge that appears or
     * changes its number pops in by scaling up from 0.5.
     */
    public final void setCount(int count, boolean animate) {
        int previous = this.count;
        this.count = count;
        if (count <= 0) {
            setText("");
            setVisibility(View.GONE);
            return;
        }
        setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
        setVisibility(View.VISIBLE);
        if (animate && count != previous) {
            animate().cancel();
            setScaleX(0.5f);
            setScaleY(0.5f);
            animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
        }
    }

    public final void setCount(int count) {
        setCount(count, true);
    }

    /**
     * Kotlin's default-argument form, called as such by MenuWidget: bit 2 of mask means animate
     * was left out (true).
     */
    public static /* synthetic */ void setCount$default(BadgeView view, int count, boolean animate, int mask, Object marker) {
        view.setCount(count, (mask & 2) != 0 || animate);
    }
}
