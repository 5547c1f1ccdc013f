/*
 * A Bit that sets the paint color to the integer given at construction, whatever the match is.
 */
package app.text.bit;

import android.text.TextPaint;

import finder.Match;

public final class TextColorBit implements Bit {
    private final int color;

    public TextColorBit(int color) {
        this.color = color;
    }

    @Override // app.text.bit.Bit
    public void apply(TextPaint paint, Match match) {
        paint.setColor(this.color);
    }
}
