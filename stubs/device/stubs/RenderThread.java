package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.animation.RenderNodeAnimator;
import android.view.Choreographer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeRenderNodeAnimator;
import org.robolectric.shadows.ShadowRenderNodeAnimatorR;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's render thread, the part that runs a RenderNodeAnimator (such as the
 * circular reveal of ViewAnimationUtils) and reports its end. Under Robolectric's native graphics
 * the animator is native and no render thread runs it, so it never ends; this shadow keeps the
 * native animator and ends it on the first frame after its duration, or at once when it is ended
 * or cancelled, as the render thread reports to the main thread. Under legacy graphics
 * Robolectric's own shadow does the same. robolectric.properties names it for every test.
 */
@Implements(value = RenderNodeAnimator.class, minSdk = 30, isInAndroidSdk = false,
        callNativeMethodsByDefault = true, shadowPicker = RenderThread.Picker.class)
public class RenderThread extends ShadowNativeRenderNodeAnimator {
    private static final int STATE_FINISHED = 3;

    @RealObject
    private RenderNodeAnimator animator;
    private long startNanos = -1;

    @Implementation
    protected void doStart() {
        reflector(Animator.class, animator).doStart();
        Choreographer.getInstance().postFrameCallback(this::onFrame);
    }

    @Implementation
    protected void end() {
        reflector(Animator.class, animator).end();
        finish();
    }

    @Implementation
    protected void cancel() {
        reflector(Animator.class, animator).cancel();
        finish();
    }

    private void onFrame(long frameNanos) {
        if (startNanos == -1) {
            startNanos = frameNanos;
        }
        if (frameNanos - startNanos >= animator.getDuration() * 1_000_000) {
            finish();
        } else if (reflector(Animator.class, animator).getState() != STATE_FINISHED) {
            Choreographer.getInstance().postFrameCallback(this::onFrame);
        }
    }

    private void finish() {
        Animator real = reflector(Animator.class, animator);
        if (real.getState() != STATE_FINISHED) {
            real.onFinished();
        }
    }

    @ForType(RenderNodeAnimator.class)
    interface Animator {
        @Direct
        void doStart();

        @Direct
        void end();

        @Direct
        void cancel();

        void onFinished();

        @Accessor("mState")
        int getState();
    }

    /** Robolectric's own shadow under legacy graphics, this one under native graphics. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowRenderNodeAnimatorR.class, RenderThread.class);
        }
    }
}
