package app.theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A drawable drawn as the wrapped one, with the given intrinsic size. */
public class ScaledDrawable extends DrawableWrapper {

    private final int width;
    private final int height;

    public ScaledDrawable(Drawable drawable, int width, int height) {
        super(drawable);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
