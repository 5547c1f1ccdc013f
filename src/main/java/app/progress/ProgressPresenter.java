package app.progress;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.ProgressListener;

import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;

/**
 * Shows a request's progress on a ProgressOverlay. The overlay fades only while its owner (a
 * fragment or an activity) is resumed; otherwise it switches at once. A hide request is ignored
 * while isDismissible() returns false, so subclasses can keep the overlay up.
 */
public class ProgressPresenter implements ProgressListener {
    private final ProgressOverlay overlay;
    private final LifecycleOwner owner;

    public ProgressPresenter(ProgressOverlay overlay, LifecycleOwner owner) {
        this.overlay = overlay;
        this.owner = owner;
    }

    /** Whether a hide request may take the overlay down; true unless a subclass says otherwise. */
    public boolean isDismissible() {
        return true;
    }

    @Override
    public void setShowing(boolean showing) {
        boolean animated = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        overlay.setOverlayShown(showing, animated);
    }

    @Override
    public boolean isCancelable() {
        return isDismissible();
    }

    @Override
    public void onHidden() {
        ProgressListener.Defaults.onHidden(this);
    }

    @Override
    public void show() {
        ProgressListener.Defaults.show(this);
    }

    @Override
    public void hide() {
        ProgressListener.Defaults.hide(this);
    }
}
