package app.createuser;

import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import analytics.Screen;

import app.viewmodel.ProgressListener;

import dagger.hilt.internal.UnsafeCasts;

/**
 * BindingFragment under the member names CreateUserFragment uses: inflateBinding,
 * requireViewBinding, getDisplayMode, isRetainable, showLoading. It injects CreateUserFragment.
 * A subclass that implements ProgressListener is its own progress presenter.
 */
public abstract class BaseBindingFragment<TBinding extends ViewBinding> extends BindingFragment<TBinding> {

    protected abstract TBinding inflateBinding(LayoutInflater inflater);

    @Override
    protected final TBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    protected final TBinding requireViewBinding() {
        return getBinding();
    }

    /** The screen reported to analytics; null reports nothing. */
    protected Screen getDisplayMode() {
        return null;
    }

    @Override
    protected Screen getScreenTracker() {
        return getDisplayMode();
    }

    /** Whether the content is kept as tall as the visible window. */
    public boolean isRetainable() {
        return false;
    }

    @Override
    public boolean isContentReady() {
        return isRetainable();
    }

    /** Same as bindEditText: the host focuses the field and opens the keyboard for it. */
    protected final void focusInput(EditText editText) {
        bindEditText(editText);
    }

    /** Shows the progress of a request this screen started. */
    protected final void showLoading() {
        ProgressListener presenter = getProgressPresenter();
        if (presenter != null) {
            presenter.show();
        }
    }

    @Override
    protected ProgressListener createProgressPresenter() {
        if (this instanceof ProgressListener) {
            return (ProgressListener) this;
        }
        return super.createProgressPresenter();
    }

    @Override
    protected void inject() {
        if (markInjected()) {
            ((CreateUserFragment_GeneratedInjector) generatedComponent()).injectCreateUserFragment(UnsafeCasts.<CreateUserFragment>unsafeCast(this));
        }
    }
}
