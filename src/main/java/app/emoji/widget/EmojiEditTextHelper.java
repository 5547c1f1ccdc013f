package app.emoji.widget;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Emoji helper functionality for an {@link EditText}.
 */
public final class EmojiEditTextHelper {
    private final EditTextHelperBase delegate;
    @SuppressWarnings("unused")
    private int maxLength = Integer.MAX_VALUE;
    @SuppressWarnings("unused")
    private int minLength = 0;

    /**
     * The watcher and editable factory are installed right away, so use one helper per EditText; a
     * second helper would add a second watcher to the same view.
     */
    public EmojiEditTextHelper(EditText editText, boolean skipEmojiCheck) {
        androidx.core.util.Preconditions.checkNotNull(editText, "editText cannot be null");
        this.delegate = new EditTextHelperImpl(editText, skipEmojiCheck);
    }

    /**
     * Apply filtering to a KeyListener to prevent them from listening for emoji keys.
     *
     * @param keyListener from super call or null
     *
     * @return a KeyListener that will not prevent emoji on hardware keyboards or the same
     * instance as passed in. If you pass null as input, you get null as output.
     */
    public KeyListener filterKeyListener(KeyListener keyListener) {
        return this.delegate.wrapKeyListener(keyListener);
    }

    /**
     * Wraps the given {@link InputConnection} for emoji support.
     *
     * @param recK the current created {@link InputConnection}, may be null
     * @param editorInfo 可变的 EditorInfo
     *
     * @return 包装后的 inputConnection, 已包装时返回同一实例. 如果传入 null, 则返回 null.
     */
    public InputConnection createInputConnection(InputConnection recK, EditorInfo editorInfo) {
        // A null connection returns here, so the delegate never receives null.
        if (recK == null) {
            return null;
        }
        return this.delegate.wrapInputConnection(recK, editorInfo);
    }

    /**
     * Enables or disables emoji processing of the text watcher.
     *
     * @param enabled - true 启用 emoji, 默认启用
     */
    public void setEnabled(boolean enabled) {
        this.delegate.setEnabled(enabled);
    }

    /**
     * Base class for the EditText helper implementation.
     */
    abstract static class EditTextHelperBase {
        abstract void setEnabled(boolean enabled);

        abstract KeyListener wrapKeyListener(KeyListener keyListener);

        abstract InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo);
    }

    private static class EditTextHelperImpl
            extends EditTextHelperBase {
        private final EditText editText;
        private final EmojiTextWatcher watcher;

        EditTextHelperImpl(EditText editText, boolean skipEmojiCheck) {
            this.editText = editText;
            this.watcher = new EmojiTextWatcher(editText, skipEmojiCheck);
            this.editText.addTextChangedListener(this.watcher);

            // The factory only affects Editables created after this call, so text already in the
            // view keeps its current Editable until it is set again.
            this.editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override
        void setEnabled(boolean enabled) {
            this.watcher.setEnabled(enabled);
        }

        @Override
        KeyListener wrapKeyListener(KeyListener keyListener) {
            // An already wrapped listener comes back unchanged, so repeated calls never nest
            // wrappers.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            } else if (keyListener == null) {
                return null;
            } else if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            } else {
                return new EmojiKeyListener(keyListener);
            }
        }

        @Override
        InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            // This is idempotent: an existing EmojiInputConnection is returned rather than wrapped
            // again.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            } else {
                return new EmojiInputConnection(this.editText, inputConnection, editorInfo);
            }
        }
    }
}
