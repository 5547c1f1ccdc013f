/*
 * A Bit that sets the paint's typeface to the one stored at construction. The match argument is
 * not used, so every match gets the same face.
 */
package app.text.bit;

import android.graphics.Typeface;
import android.text.TextPaint;

import finder.Match;

public final class TypefaceBit implements Bit {
    private final Typeface typeface;

    public TypefaceBit(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override // app.text.bit.Bit
    public void apply(TextPaint paint, Match match) {
        paint.setTypeface(this.typeface);
    }
}
