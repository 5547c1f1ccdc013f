/*
 * Holds a foreground and background color pair that only the constructor sets; getBackgroundColor
 * returns the same value as getBackground.
 */
package app.readmode;

public class ColorTemplate {

    private int foreground;
    private int background;

    public ColorTemplate(int foreground, int background) {
        this.foreground = foreground;
        this.background = background;
    }

    public int getBackgroundColor() {
        return getBackground();
    }

    public int getBackground() {
        return this.background;
    }

    public int getForeground() {
        return this.foreground;
    }
}
