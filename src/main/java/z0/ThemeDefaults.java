/*
 * Re-exports the app's adr_* drawable ids as public int constants. Each name is the drawable's
 * name without the adr_ prefix, so code can reach the drawables without R. The class holds only
 * these constants and is never instantiated.
 */
package z0;

import com.dalbedor.clubtimmisa.R;

/** Drawables whose sizes bound the reader's icons and backgrounds (res/drawable/adr_*.xml). */
public final class ThemeDefaults {
    /**
     * Each value is read from R.drawable, so a drawable that is renamed or removed fails to
     * compile here rather than failing at lookup. The pairs for the icon states (normal, hovered,
     * pressed, focused, selected, disabled) and the background variants must keep matching file
     * names under res/drawable.
     */
    public static final int active_icon = R.drawable.adr_active_icon;
    public static final int base_background = R.drawable.adr_base_background;
    public static final int checked_background = R.drawable.adr_checked_background;
    public static final int disabled_background = R.drawable.adr_disabled_background;
    public static final int disabled_icon = R.drawable.adr_disabled_icon;
    public static final int end_icon = R.drawable.adr_end_icon;
    public static final int focused_icon = R.drawable.adr_focused_icon;
    public static final int hovered_background = R.drawable.adr_hovered_background;
    public static final int hovered_icon = R.drawable.adr_hovered_icon;
    public static final int icon_drawable = R.drawable.adr_icon_drawable;
    public static final int normal_icon = R.drawable.adr_normal_icon;
    public static final int overlay_background = R.drawable.adr_overlay_background;
    public static final int pressed_background = R.drawable.adr_pressed_background;
    public static final int pressed_icon = R.drawable.adr_pressed_icon;
    public static final int primary_background = R.drawable.adr_primary_background;
    public static final int secondary_background = R.drawable.adr_secondary_background;
    public static final int secondary_icon = R.drawable.adr_secondary_icon;
    public static final int selected_hover_icon = R.drawable.adr_selected_hover_icon;
    public static final int selected_icon = R.drawable.adr_selected_icon;
    public static final int start_icon = R.drawable.adr_start_icon;
    public static final int tertiary_background = R.drawable.adr_tertiary_background;
    public static final int tertiary_icon = R.drawable.adr_tertiary_icon;

    /**
     * The only constructor is private, so the constants are reached statically.
     */
    private ThemeDefaults() {
    }
}
