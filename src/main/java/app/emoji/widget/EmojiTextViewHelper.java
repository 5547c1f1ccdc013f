/*
 * Adds emoji support to a TextView by wrapping its TransformationMethod in
 * EmojiTransformationMethod and adding an EmojiInputFilter to its filters, or by undoing both when
 * emoji support is switched off. The public methods forward to one delegate chosen in the
 * constructor. EnabledTextViewHelper always acts on the view. GatedTextViewHelper wraps one and
 * forwards to it only while EmojiCompat.isConfigured() is true; until then it returns its inputs
 * unchanged and only stores the enabled choice.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Helper class for Emoji Support for {@link TextView} and subclasses.
 */
public final class EmojiTextViewHelper {
    // helper implementation; gated on EmojiCompat being configured unless skipEmojiCheck is true
    private final TextViewHelperBase delegate;

    /**
     * When the check is not skipped, every operation first depends on EmojiCompat being configured
     * when it is called. When it is skipped, wrapping and filtering happen at once.
     */
    public EmojiTextViewHelper(TextView textView, boolean skipEmojiCheck) {
        androidx.core.util.Preconditions.checkNotNull(textView, "textView cannot be null");
        if (!skipEmojiCheck) {
            this.delegate = new GatedTextViewHelper(textView);
        } else {
            this.delegate = new EnabledTextViewHelper(textView);
        }
    }

    /**
     * Adds the emoji input filter if it is not already present in the array, or removes emoji
     * input filters when emoji support is disabled.
     *
     * @param filters from get call for filters
     *
     * @return the filters to set on the TextView
     */
    public InputFilter[] applyFilters(InputFilter[] filters) {
        return this.delegate.applyFilters(filters);
    }

    /**
     * @return true if helper is enabled.
     */
    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    /**
     * When true, re-applies the transformation method of the TextView.
     *
     * @param enabled - true to update the transformation method
     */
    public void setEnabled(boolean enabled) {
        this.delegate.setEnabled(enabled);
    }

    /**
     * Enables or disables emoji support and updates the transformation method and filters.
     *
     * @param enabled - true enable emoji, default enabled
     */
    public void setEmojiEnabled(boolean enabled) {
        this.delegate.setEmojiEnabled(enabled);
    }



    /**
     * Call to wrap a TransformationMethod when setTransformationMethod is called.
     * <p>
     * 包装传入的 TransformationMethod 对象
     *
     * @param transformationMethod TransformationMethod to wrap, maybe null
     *
     * @return wrapped TransformationMethod if possible, original TransformationMethod otherwise.
     */
    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return this.delegate.wrapTransformationMethod(transformationMethod);
    }

    /**
     * Base class for the TextView helper implementations.
     */
    abstract static class TextViewHelperBase {
        /**
         * Given the view's current filters, returns the array to set back. That is either the same
         * array or a new one.
         */
        abstract InputFilter[] applyFilters(InputFilter[] inputFilterArray);

        public abstract boolean isEnabled();

        abstract void setEnabled(boolean enabled);

        abstract void setEmojiEnabled(boolean enabled);

        abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);
    }
    /**
     * 开启 Emoji 支持的类
     * @see GatedTextViewHelper 对应没开启支持的类
     */
    private static class EnabledTextViewHelper
            extends TextViewHelperBase {
        /**
         * The view whose transformation method and filters updateTransformationMethod and
         * updateFilters read and write back.
         */
        private final TextView textView;
        /**
         * Whether emoji wrapping and filtering apply. It starts true, and only setEmojiEnabled and
         * setEnabledFlag change it.
         */
        private boolean enabled;
        /**
         * One filter instance per helper. addEmojiFilter looks for this exact instance, so it is
         * never added twice.
         */
        private final EmojiInputFilter emojiFilter;

        EnabledTextViewHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiInputFilter(textView);
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            if (!this.enabled) {
                return this.removeEmojiFilters(filters);
            }
            return this.addEmojiFilter(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        /**
         * Only true has an effect: it re-applies the wrapping or unwrapping that matches the
         * current flag. False does nothing, and the flag is left as it is.
         */
        @Override
        void setEnabled(boolean enabled) {
            if (enabled) {
                this.updateTransformationMethod();
            }
        }

        /**
         * The flag is set first because updateTransformationMethod and updateFilters both read it
         * to decide between wrapping and unwrapping.
         */
        @Override
        void setEmojiEnabled(boolean enabled) {
            this.enabled = enabled;
            this.updateTransformationMethod();
            this.updateFilters();
        }

        @Override
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (this.enabled) {
                return this.wrapTransformationMethodOnce(transformationMethod);
            }
            return this.unwrapTransformationMethod(transformationMethod);
        }

        /*
            只设置标志，不更新 TextView
            @see GatedTextViewHelper#setEmojiEnabled(boolean)
         */
        void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }

        /*
            利用 setTransformationMethod 更新
         */
        void updateTransformationMethod() {
            // Reads the view's current method and wraps or unwraps it for the flag. Setting it
            // back makes the view show its text through the new method.
            TransformationMethod transformationMethod = this.wrapTransformationMethod(this.textView.getTransformationMethod());
            this.textView.setTransformationMethod(transformationMethod);
        }
        private void updateFilters() {
            // Same read, adjust and write-back cycle as for the transformation method, applied to
            // the view's filter array.
            InputFilter[] inputFilterArray = this.textView.getFilters();
            InputFilter[] updatedFilters = this.applyFilters(inputFilterArray);
            this.textView.setFilters(updatedFilters);
        }

        /**
         * Appends at the end when this helper's filter is absent; for example [A, B] becomes [A,
         * B, emoji]. Another EmojiInputFilter instance does not count as present.
         */
        private InputFilter[] addEmojiFilter(InputFilter[] filters) {
            int length = filters.length;
            for (int i = 0; i < length; ++i) {
                //已经添加过了（避免重复）
                if (filters[i] != this.emojiFilter) continue;
                return filters;
            }
            //到这说明无重复添加
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, length);
            newFilters[length] = this.emojiFilter;
            return newFilters;
        }

        /*
           按下标收集所有 EmojiInputFilter
         */
        private SparseArray findEmojiFilters(InputFilter[] filters) {
            // Keys are positions in the array, so removeEmojiFilters can skip those slots with
            // indexOfKey.
            SparseArray sparseArray = new SparseArray(1);
            int length = filters.length;
            for (int i = 0; i < length; ++i) {
                InputFilter inputFilter = filters[i];
                if (!(inputFilter instanceof EmojiInputFilter)) continue;
                sparseArray.put(i, inputFilter);
            }
            return sparseArray;
        }

        @SuppressWarnings("unchecked")
        private InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            SparseArray sparseArray = this.findEmojiFilters(filters);
            if (sparseArray.size() == 0) {
                return filters;
            }
            int length = filters.length;
            // For example, four filters with emoji filters at 1 and 3 give a new array of length 2
            // holding the filters from 0 and 2, in order.
            InputFilter[] inputFilterArray = new InputFilter[filters.length - sparseArray.size()];
            int count = 0;
            for (int i = 0; i < length; ++i) {
                if (sparseArray.indexOfKey(i) >= 0) continue;
                inputFilterArray[count] = filters[i];
                ++count;
            }
            return inputFilterArray;
        }

        private TransformationMethod wrapTransformationMethodOnce(TransformationMethod transformationMethod) {
            // Already wrapped methods come back as they are, so repeated calls never nest
            // wrappers.
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            }
            // Password methods are left unwrapped, so masked text is not run through emoji
            // processing.
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new EmojiTransformationMethod(transformationMethod);
        }

        private TransformationMethod unwrapTransformationMethod(TransformationMethod transformationMethod) {
            // Returns the wrapped delegate, which may be null if null was wrapped.
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) transformationMethod).getDelegate();
            }
            return transformationMethod;
        }
    }
    /**
     * 不开启 emoji 支持的类；当 EmojiCompat 未配置时 这个类的方法不会去修改 TextView
     *
     * @see EnabledTextViewHelper 对应开启支持的类
     */
    private static class GatedTextViewHelper
            extends TextViewHelperBase {
        /**
         * Does the real work once EmojiCompat is configured. This wrapper only decides whether to
         * call it.
         */
        private final EnabledTextViewHelper delegate;

        GatedTextViewHelper(TextView textView) {
            this.delegate = new EnabledTextViewHelper(textView);
        }

        /**
         * Checked on every call, so the same helper starts acting on the view once EmojiCompat
         * becomes configured.
         */
        private boolean isEmojiNotReady() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            if (this.isEmojiNotReady()) {
                return filters;
            }
            return this.delegate.applyFilters(filters);
        }

        @Override
        public boolean isEnabled() {
            return this.delegate.isEnabled();
        }

        @Override
        void setEnabled(boolean enabled) {
            if (this.isEmojiNotReady()) {
                return;
            }
            this.delegate.setEnabled(enabled);
        }

        @Override
        void setEmojiEnabled(boolean enabled) {
            // Before configuration only the flag is stored, without touching the view. Later wrap
            // and filter calls then follow the stored choice.
            if (this.isEmojiNotReady()) {
                this.delegate.setEnabledFlag(enabled);
            } else {
                this.delegate.setEmojiEnabled(enabled);
            }
        }

        @Override
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            // Unconfigured, the method passes through unwrapped.
            if (this.isEmojiNotReady()) {
                return transformationMethod;
            }
            return this.delegate.wrapTransformationMethod(transformationMethod);
        }
    }
}
