/*
 * Static factory methods that create a new Bit object on every call. INSTANCE holds no state, and
 * the private constructor stops any other instance from being made.
 */
package app.text.bit;

import android.graphics.Typeface;

public final class BitFactory {
    public static final BitFactory INSTANCE = new BitFactory();

    public static final Bit underline() {
        return new UnderlineBit();
    }

    public static final Bit textColor(int c) {
        return new TextColorBit(c);
    }

    public static final Bit strikeThrough() {
        return new StrikeThroughBit();
    }

    public static final Bit typeface(Typeface typeface) {
        return new TypefaceBit(typeface);
    }

    private BitFactory() {}
}
