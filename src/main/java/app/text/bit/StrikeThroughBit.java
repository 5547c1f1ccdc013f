/*
 * A Bit that turns on strike-through on the paint and ignores the match.
 */
package app.text.bit;

import android.text.TextPaint;

import finder.Match;

public final class StrikeThroughBit implements Bit {
    @Override // app.text.bit.Bit
    public void apply(TextPaint paint, Match match) {
        paint.setStrikeThruText(true);
    }
}
