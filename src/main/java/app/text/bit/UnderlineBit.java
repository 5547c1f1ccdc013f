/*
 * A Bit that turns on underlining on the paint and ignores the match.
 */
package app.text.bit;

import android.text.TextPaint;

import finder.Match;

public final class UnderlineBit implements Bit {
    @Override // app.text.bit.Bit
    public void apply(TextPaint paint, Match match) {
        paint.setUnderlineText(true);
    }
}
