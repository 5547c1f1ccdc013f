/*
 * Runs EmojiCompat processing on text as it is typed into an EditText, covering only the inserted
 * range of each change. While EmojiCompat is not yet loaded, the watcher registers a callback that
 * reprocesses the whole text when loading completes. Turning the watcher back on reprocesses the
 * whole text at once. Processing is skipped while disabled, in edit mode, on deletions, on
 * non-Spannable text, or when EmojiCompat is not configured and the check is not skipped.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher to process emoji when added to views.
 *
 */
final class EmojiTextWatcher
        implements TextWatcher {

    /**
     * maxLength and minLength are passed unchanged as the last two arguments of
     * EmojiCompat.process in onTextChanged.
     */
    private int maxLength = Integer.MAX_VALUE;
    private int minLength = 0;
    // the editText to watch for changes
    private final EditText editText;
    // used to delay processing when emoji compat is not ready
    private EmojiCompat.InitCallback initCallback;
    // whether emoji processing is enabled
    private boolean enabled;
    // when true, text is processed even if EmojiCompat is not configured
    private final boolean skipEmojiCheck;


    EmojiTextWatcher(EditText editText, boolean skipEmojiCheck) {
        this.editText = editText;
        this.skipEmojiCheck = skipEmojiCheck;
        this.enabled = true;
    }

    /**
     * Created lazily and then reused, so the instance registered in onTextChanged is the same one
     * setEnabled unregisters.
     */
    private EmojiCompat.InitCallback getWatcher() {
        if (this.initCallback == null) {
            this.initCallback = new WeakEditTextCallback(this.editText);
        }
        return this.initCallback;
    }

    /**
     * 即使 editText 已经输入很多原始字符串，一次性 reprocess，帮助修改为预期效果
     */
    static void reprocess(EditText editText, int loadState) {
        // Acts only for load state 1 and an attached, non-null view. The selection is saved before
        // processing the whole editable and restored after it, so the cursor stays where it was.
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            EmojiInputFilter.updateSelection(editable, selectionStart, selectionEnd);
        }
    }

    private boolean shouldSkipProcessing() {
        // Reads as !enabled || (!skipEmojiCheck && !configured), so disabling always wins over the
        // skip flag.
        if (!this.enabled || !this.skipEmojiCheck && !EmojiCompat.isConfigured()) {
            return true;
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * On any real change, a pending init callback is unregistered first. On re-enabling, text
     * typed while disabled is processed in one pass, but only if loading has already finished.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            if (this.initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(this.initCallback);
            }
            this.enabled = enabled;
            if (this.enabled) {
                EmojiTextWatcher.reprocess(this.editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int beforeLenght, int emotedLength) {
        if (this.editText.isInEditMode()) {
            return;
        }
        if (this.shouldSkipProcessing()) {
            return;
        }
        // Deletions, where more characters were replaced than inserted, have nothing new to
        // process.
        if (beforeLenght > emotedLength) {
            return;
        }
        // Processing adds spans, so it needs a Spannable.
        if (!(charSequence instanceof Spannable)) {
            return;
        }
        int loadState = EmojiCompat.get().getLoadState();
        switch (loadState) {
            // not loaded yet: reprocess once initialized
            case 3:
            case 0: {
                // Registers the shared callback, which reprocesses the whole text later. This
                // covers the chars typed before loading finished.
                EmojiCompat.get().registerInitCallback(this.getWatcher());
                return;
            }

            case 1:{

                Spannable spannable = (Spannable) charSequence;
                // Only the inserted range, start to start + emotedLength, is processed. The
                // earlier text was handled when it was typed.
                EmojiCompat.get().process(spannable, start, start + emotedLength, this.maxLength, this.minLength);
                return;
            }
        }
    }

    /**
     * emote 支持初始化好后回调：
     * 重新处理当前 editText 的全部内容
     */
    private static class WeakEditTextCallback extends EmojiCompat.InitCallback {

        /**
         * Weak, so a registered callback does not keep the EditText alive. get() may return null,
         * and reprocess checks for that.
         */
        private final Reference<EditText> editTextRef;

        WeakEditTextCallback(EditText editText) {
            this.editTextRef = new WeakReference<EditText>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // Passes 1 so reprocess runs. It is only called once initialization has completed.
            EmojiTextWatcher.reprocess(this.editTextRef.get(), 1);
        }
    }
}
