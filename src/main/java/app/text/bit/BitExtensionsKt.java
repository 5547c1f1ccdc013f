/*
 * Static helpers that each build one Bit through BitFactory and pass it to the given builder's
 * addBit. They return what addBit returns, which is that same builder, so calls can be chained.
 */
package app.text.bit;

import android.graphics.Typeface;

public abstract class BitExtensionsKt {
    public static final StyleBuilder addStrikeThrough(StyleBuilder builder) {
        return builder.addBit(BitFactory.strikeThrough());
    }

    public static final StyleBuilder addTextColor(StyleBuilder builder, int c) {
        return builder.addBit(BitFactory.textColor(c));
    }

    public static final StyleBuilder addTypeface(StyleBuilder builder, Typeface typeface) {
        return builder.addBit(BitFactory.typeface(typeface));
    }

    public static final StyleBuilder addUnderline(StyleBuilder builder) {
        return builder.addBit(BitFactory.underline());
    }
}
