/*
 * Wraps an optional delegate TransformationMethod and runs its output through EmojiCompat.process
 * once emoji data has loaded. EmojiTextViewHelper installs and removes this wrapper, and
 * getDelegate lets it recover the original method.
 */
package app.emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps another TransformationMethod and processes text using
 * {@link EmojiCompat#process(CharSequence)} when emoji data is loaded.
 */
class EmojiTransformationMethod implements TransformationMethod {

    private final TransformationMethod delegate;

    /**
     * @param delegate 被包装的 TransformationMethod，可以为 null
     */
    EmojiTransformationMethod(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    public TransformationMethod getDelegate() {
        return delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {

        // The layout preview gets the raw text, with no delegate or emoji processing.
        if (view.isInEditMode()) {
            return charSequence;
        }
        // The delegate runs first, so emoji processing applies to its output.
        if (delegate != null) {
            charSequence = this.delegate.getTransformation(charSequence, view);
        }
        // Null text, or text seen before loading reaches state 1, is returned as it is.
        if (charSequence == null || EmojiCompat.get().getLoadState() != 1) {
            return charSequence;
        }
        return EmojiCompat.get().process(charSequence);
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (this.delegate != null) {
            this.delegate.onFocusChanged(view, charSequence, focused, direction, previouslyFocusedRect);
        }
    }
}
