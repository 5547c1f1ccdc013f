/*
 * Hosts a stack of fragments in this FrameLayout and moves between them with animated add, replace
 * and pop transitions, one at a time. Each public call builds a transition, lets the caller
 * configure it, and passes it to startTransition, which executes it when no transition is active.
 * A transition commits its fragment change and animates the content views. Its post-animation
 * action then releases the container and starts any queued deferred transition. Progress goes out
 * as BEGIN and END events on transitionPublisher, and a transition whose commit throws
 * IllegalStateException is parked for onStart. setFragmentManager and attachLifecycle must come
 * before any transition.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import app.dialog.Interpolators;
import app.extensions.ViewExtensions;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import logging.AppLog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Also observes a Lifecycle, to replay parked transitions in onStart and to listen for layouts
 * only between onResume and onPause. It listens to the view tree's global layouts to stretch the
 * top fragment's content view.
 */
public final class FragmentContainer extends FrameLayout implements DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Holds no members; its private constructor leaves this field as the only instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Emits a TransitionEvent at the BEGIN and END of each add, replace and pop. Every emission is
     * posted to this view's queue, so subscribers see it on a later turn of the UI thread rather
     * than inside the transition code. A PublishSubject delivers only to current subscribers, so
     * events sent before subscribing are not replayed.
     */
    private final io.reactivex.subjects.PublishSubject transitionPublisher;
    /**
     * Public and set through setFragmentManager; every transition and query reads it without a
     * null check, so it must be assigned first.
     */
    public FragmentManager fragmentManager;
    /**
     * Set by attachLifecycle; startTransition and onTransitionFailed read its current state.
     */
    private Lifecycle lifecycle;
    /**
     * The transition now running, or null. While non-null it blocks new transitions until
     * onTransitionFinished or onTransitionFailed clears it.
     */
    private FragmentTransition activeTransition;
    /**
     * A transition whose commit failed, kept so onStart can run it again; each failure overwrites
     * it, so only the latest is held.
     */
    private FragmentTransition pendingTransition;
    /**
     * Deferred transitions that arrived while another was active. push and poll both work at the
     * head of the deque, so the most recently queued one starts first.
     */
    private ArrayDeque<FragmentTransition> pendingTransitions;
    /**
     * Reused buffer for getWindowVisibleDisplayFrame; the layout posted by onGlobalLayout also
     * reads its right edge as the width.
     */
    private final Rect visibleFrame;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Immutable record of which kind of transition reached which state for which fragment; equals
     * compares all three fields.
     */
    public static final class TransitionEvent {
        private final TransitionType type;
        private final TransitionState state;
        private final Fragment instance;

        public enum TransitionType {
            ADD,
            REPLACE,
            POP
        }

        public enum TransitionState {
            BEGIN,
            END
        }

        public TransitionEvent(TransitionType type, TransitionState state, Fragment instance) {
            this.type = type;
            this.state = state;
            this.instance = instance;
        }

        public final TransitionState getState() {
            return state;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TransitionEvent)) return false;
            TransitionEvent other = (TransitionEvent) o;
            if (type != other.type) return false;
            if (state != other.state) return false;
            return Objects.equals(instance, other.instance);
        }

        @Override
        public int hashCode() {
            // Combines the three fields with the usual 31 multiplier, so events that are equal
            // under equals get equal hashes.
            return (type.hashCode() * 31 + state.hashCode()) * 31 + instance.hashCode();
        }

        @Override
        public String toString() {
            return "TransitionEvent(type=" + type + ", state=" + state + ", instance=" + instance + ")";
        }
    }

    public FragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fragments are added with add(currentId(), ...), which needs a real container id. A view
        // inflated without one reports View.NO_ID (-1), so an id is generated here.
        if (getId() == -1) {
            setId(ViewCompat.generateViewId());
        }
        this.visibleFrame = new Rect();
        io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        this.transitionPublisher = subject;
        this.pendingTransitions = new ArrayDeque<>();
    }

    public FragmentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final io.reactivex.subjects.PublishSubject getTransitionPublisher() {
        return transitionPublisher;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Counts every fragment the manager holds, including those hidden because an add covered them.
     */
    public final int getCount() {
        return getFragmentManager().getFragments().size();
    }

    /**
     * Registers this view as an observer, so the onResume, onPause and onStart callbacks below
     * only fire after this call. The same lifecycle is read each time a transition starts.
     */
    public final void attachLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    private final int getStatusBarHeight() {
        return ViewExtensions.getStatusBarHeight(this);
    }

    private final int getUsableHeight() {
        // The visible frame is the window's visible area, which shrinks when system windows such
        // as the keyboard cover it. Subtracting this view's top in the window and adding back the
        // status bar height that ViewExtensions reports gives the usable height. Example: frame
        // height 1700, top 150 and status bar 60 give 1700 - 150 + 60 = 1610.
        getWindowVisibleDisplayFrame(visibleFrame);
        int[] location = new int[2];
        getLocationInWindow(location);
        return visibleFrame.height() - location[1] + getStatusBarHeight();
    }

    private final int currentWidth() {
        return getWidth();
    }

    private final int currentHeight() {
        return getHeight();
    }

    private final int currentId() {
        return getId();
    }

    private final void removeOtherFragments(FragmentManager fragmentManager, Fragment outputFragment) {
        // With a null name and flag 1 (POP_BACK_STACK_INCLUSIVE), popBackStackImmediate pops every
        // back stack entry at once, undoing the adds recorded there. The replacing fragment was
        // added without an entry, so it stays.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(null, 1);
        }
        // Removes whatever remains besides outputFragment in one transaction. commit() is
        // asynchronous, so the removal lands on a later main-loop turn.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        java.util.List fragments = fragmentManager.getFragments();
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            if (!Objects.equals(fragment, outputFragment)) {
                beginTransaction.remove(fragment);
            }
        }
        beginTransaction.commit();
    }

    // While a transition runs, only deferred transitions are queued; others are dropped.
    private final FragmentTransition startTransition(FragmentTransition transition) {
        // The transition is marked active before it executes, so a call made from inside execute
        // already sees a busy container. isAtLeast(INITIALIZED) is false only for a DESTROYED
        // lifecycle, so execution is skipped only then. An IllegalStateException from execute,
        // such as a commit after state was saved, parks the transition for onStart.
        if (activeTransition == null) {
            activeTransition = transition;
            try {
                Lifecycle currentLifecycle = lifecycle;
                if (currentLifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                    transition.execute();
                }
            } catch (IllegalStateException e) {
                onTransitionFailed(transition, e);
            }
        } else if (transition.isDeferred()) {
            pendingTransitions.push(transition);
        }
        // Returns its argument in every case, so the public builders can cast it back to the type
        // they created.
        return transition;
    }

    /**
     * Clears activeTransition so new transitions can start, and keeps this one for onStart.
     * Whether the replay re-executes or only repeats the reverse actions depends on the
     * transition's reversed flag, which the reverse actions set before calling here.
     */
    private final void onTransitionFailed(FragmentTransition transition, Exception e) {
        AppLog.Logger logger = AppLog.INSTANCE;
        Lifecycle currentLifecycle = lifecycle;
        logger.logFailure(e, "Failed fragment transition: " + transition + ", state: " + currentLifecycle.getCurrentState());
        activeTransition = null;
        pendingTransition = transition;
    }

    /**
     * True while at least one add, recorded with addToBackStack, is still on the back stack; a
     * finished replace pops them all.
     */
    public final boolean getHasBackStack() {
        return getFragmentManager().getBackStackEntryCount() > 0;
    }

    /** The name Java callers use for getHasBackStack (Kotlin reads it as hasBackStack). */
    public final boolean hasBackStack() {
        return getHasBackStack();
    }

    public final boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * The last entry of getFragments(), or null when it is empty.
     */
    public final Fragment getTopFragment() {
        java.util.List fragments = getFragmentManager().getFragments();
        return (Fragment) CollectionsKt.lastOrNull(fragments);
    }

    /**
     * init runs before startTransition, so any animation, arguments or defer() it sets are in
     * place when the transition executes or is queued.
     */
    public final AddTransition add(Class<? extends Fragment> cls, Function1<? super AddTransition, Unit> init) {
        AddTransition transition = new AddTransition(cls);
        init.invoke(transition);
        Object startTransition = startTransition(transition);
        return (AddTransition) startTransition;
    }

    /**
     * Starts a pop with no caller setup. With no animation of its own, it replays the popped
     * fragment's stored animation in reverse (see PopTransition).
     */
    public final PopTransition pop() {
        Object startTransition = startTransition(new PopTransition());
        return (PopTransition) startTransition;
    }

    public final PopTransition popWith(Function1<? super PopTransition, Unit> init) {
        PopTransition transition = new PopTransition();
        init.invoke(transition);
        Object startTransition = startTransition(transition);
        return (PopTransition) startTransition;
    }

    /**
     * A replace created here has no chance to call defer() before startTransition, so it runs only
     * when no other transition is active.
     */
    public final ReplaceTransition replace(Class<? extends Fragment> cls) {
        Object startTransition = startTransition(new ReplaceTransition(cls));
        return (ReplaceTransition) startTransition;
    }

    public final ReplaceTransition replaceWith(Class<? extends Fragment> cls, Function1<? super ReplaceTransition, Unit> init) {
        ReplaceTransition transition = new ReplaceTransition(cls);
        init.invoke(transition);
        Object startTransition = startTransition(transition);
        return (ReplaceTransition) startTransition;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // Pairs with the listener added in onResume; without this the listener stays on the view tree
        // observer.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // The field is cleared before running, so a failure during the replay can park the
        // transition again. run() re-executes a transition that failed before committing, and only
        // replays the reverse actions of one whose post-animation step failed.
        FragmentTransition fragmentTransition = pendingTransition;
        if (fragmentTransition != null) {
            pendingTransition = null;
            AppLog.INSTANCE.log("Resolving unresolved transition: " + fragmentTransition);
            fragmentTransition.run();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    // Keeps the top fragment's content view as tall as the visible window area.
    @Override
    public void onGlobalLayout() {
        ContainerFragment topFragment;
        // Only a top fragment that implements ContainerFragment and asks to fit the window is
        // resized; any other top fragment keeps its own layout.
        Fragment topFragment2 = getTopFragment();
        if (topFragment2 instanceof ContainerFragment) {
            topFragment = (ContainerFragment) topFragment2;
        } else {
            topFragment = null;
        }
        if (topFragment != null && topFragment.shouldFitWindowHeight()) {
            final View view = topFragment.getContentView();
            // A fragment whose content view is not created yet has nothing to size; the next
            // global layout tries again.
            if (view == null) {
                return;
            }
            final int usableHeight = getUsableHeight();
            final int height = view.getHeight();
            // Height 0 means the content view has not been laid out yet. Equal heights mean the
            // last adjustment already took, which keeps the resize from retriggering on every
            // layout pass. Example: usable 1610 and view 1700 resize to 1610; the following layout
            // sees 1610 == 1610 and returns.
            if (height <= 0 || usableHeight == height) {
                return;
            }
            AppLog.INSTANCE.log("Changing content view height from " + height + " to " + usableHeight);
            // Posted so the size changes after the current layout pass rather than inside this
            // callback. The view gets the visible frame's right edge as its width and usableHeight
            // as its height, then requests a real layout with the new LayoutParams height.
            view.post(() -> {
                view.getLayoutParams().height = usableHeight;
                view.layout(0, 0, visibleFrame.right, usableHeight);
                view.requestLayout();
            });
        }
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * These helpers emit directly; every caller wraps them in post(), so emission happens on a
     * later UI-thread turn.
     */
    private final void publishPopBegin(Fragment current) {
        transitionPublisher.onNext(new TransitionEvent(TransitionEvent.TransitionType.POP, TransitionEvent.TransitionState.BEGIN, current));
    }

    private final void publishAddBegin(Fragment instance) {
        transitionPublisher.onNext(new TransitionEvent(TransitionEvent.TransitionType.ADD, TransitionEvent.TransitionState.BEGIN, instance));
    }

    private final void publishAddEnd(Fragment instance) {
        transitionPublisher.onNext(new TransitionEvent(TransitionEvent.TransitionType.ADD, TransitionEvent.TransitionState.END, instance));
    }

    private final void publishReplaceBegin(Fragment instance) {
        transitionPublisher.onNext(new TransitionEvent(TransitionEvent.TransitionType.REPLACE, TransitionEvent.TransitionState.BEGIN, instance));
    }

    /**
     * Base of every transition. It holds a lazily created arguments Bundle, shared by the new
     * fragment and its animation, plus the end and reverse action sets and the animator chosen
     * through the arguments. Subclasses implement execute to commit their change and then call
     * start or animateFragments. A reverse action finally calls onTransitionFinished to release
     * the container.
     */
    public abstract class FragmentTransition {
        /**
         * Created on first use. getArguments2 always returns this one Bundle: it is handed to a
         * new fragment and is each animator's default animationArgs, so puts made before execution
         * reach both.
         */
        private final Lazy<Bundle> arguments = LazyKt.lazy(Bundle::new);
        /**
         * HashSets: an action object added twice is kept once, and the actions run in no fixed
         * order.
         */
        private final HashSet<Function0<Unit>> endActions = new HashSet<>();
        private final HashSet<Function0<Unit>> reverseActions = new HashSet<>();
        // Set after a failed commit: running again then only replays the reverse actions.
        private boolean reversed;
        /**
         * Consulted only by startTransition, and only when another transition is active; defer()
         * must be called before the transition reaches startTransition.
         */
        private boolean deferred;
        /**
         * Built on first access from whatever animation class the arguments hold at that moment,
         * then reused. Choosing useFade or the like after that has no effect on this transition.
         */
        private final Lazy<TransitionAnimator> defaultAnimation;

        /**
         * Turns a pair of content views into an enter animation for the fragment coming in (or
         * going out, when reversed) and an optional exit animation for the one underneath.
         * Subclasses supply the two animators; runAnimation sets durations and interpolators and
         * ties the enter animation's start and end to the transition's end and reverse actions.
         */
        public abstract class TransitionAnimator {
            private Bundle animationArgs;
            /**
             * Separate from the transition's own reversed flag. This one selects the backward
             * animation a pop plays; that one marks a failed commit.
             */
            private boolean reversed;
            /**
             * Milliseconds for the enter animation; reverseDuration applies to the exit animation
             * of the view underneath.
             */
            private long duration = 300L;
            private long reverseDuration = 300L;

            public TransitionAnimator() {
                // Takes the enclosing transition's arguments, so an animator reads its options,
                // such as scale or reveal origin, from the same Bundle that chose it.
                // PopTransition swaps in the popped fragment's arguments instead.
                this.animationArgs = FragmentTransition.this.getArguments2();
            }

            // Each returns an Animator or a ViewPropertyAnimator; an exit animator may return Unit to leave the view as it is.
            protected abstract Object createEnterAnimator(View view, Bundle args);

            protected abstract Object createExitAnimator(View view, Bundle args);

            /**
             * containerFragment is the fragment whose content view gets the enter animation;
             * fragment, possibly null, is the one underneath that gets the exit animation. Without
             * a content view yet, the whole call is posted and retried on a later main-loop turn,
             * as often as needed.
             */
            public final void runAnimation(final ContainerFragment containerFragment, final ContainerFragment fragment) {
                View view = containerFragment.getContentView();
                if (view != null) {
                    final FragmentTransition transition = FragmentTransition.this;
                    Object enter = createEnterAnimator(view, animationArgs);
                    // An Animator must be started explicitly, so its listeners are attached first.
                    // One runs the end actions when the animation starts; the other runs the
                    // reverse actions when it ends, which finishes the transition.
                    if (enter instanceof Animator) {
                        Animator animator = (Animator) enter;
                        animator.setDuration(duration);
                        animator.setInterpolator(getEnterInterpolator());
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                transition.onHidden();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                transition.runReverseActions();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        animator.start();
                    } else {
                        // Any other return type is rejected. A ViewPropertyAnimator starts on its
                        // own, and its start and end actions play the same roles as the two
                        // listeners above.
                        if (!(enter instanceof ViewPropertyAnimator)) {
                            throw new IllegalArgumentException("Unknown animator type");
                        }
                        ViewPropertyAnimator animator = (ViewPropertyAnimator) enter;
                        animator.setDuration(duration);
                        animator.setInterpolator(getEnterInterpolator());
                        animator.withStartAction(() -> transition.onHidden());
                        animator.withEndAction(() -> transition.runReverseActions());
                    }
                    if (fragment != null) {
                        final View nextView = fragment.getContentView();
                        if (nextView != null) {
                            Object exit = createExitAnimator(nextView, animationArgs);
                            // Unit means the animator leaves the view underneath as it is, so
                            // nothing is animated or reset.
                            if (!(exit instanceof Unit)) {
                                if (exit instanceof Animator) {
                                    Animator animator = (Animator) exit;
                                    animator.setDuration(reverseDuration);
                                    animator.setInterpolator(getExitInterpolator());
                                    animator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // After a forward exit the covered view is left scaled
                                            // or faded. Resetting it restores the defaults so it
                                            // looks normal when a later pop uncovers it. A
                                            // reversed exit already animates back toward those
                                            // defaults.
                                            if (!isReversed()) {
                                                resetView(nextView);
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }
                                    });
                                    animator.start();
                                } else {
                                    if (!(exit instanceof ViewPropertyAnimator)) {
                                        throw new IllegalArgumentException("Unknown animator type");
                                    }
                                    ViewPropertyAnimator animator = (ViewPropertyAnimator) exit;
                                    animator.setDuration(reverseDuration);
                                    animator.setInterpolator(getExitInterpolator());
                                    animator.withEndAction(() -> postReset(nextView));
                                }
                            }
                        }
                    }
                } else {
                    post(() -> runAnimation(containerFragment, fragment));
                }
            }

            /**
             * Posting runs the reset after the ViewPropertyAnimator's end action has returned,
             * rather than inside it. A reversed animator skips the reset.
             */
            private final void postReset(final View nextView) {
                if (reversed) {
                    return;
                }
                nextView.post(() -> resetView(nextView));
            }

            public final boolean isReversed() {
                return reversed;
            }

            /**
             * Forward enters use the decelerate interpolator from Interpolators and reversed ones
             * its accelerate interpolator; getExitInterpolator swaps the two for the view
             * underneath.
             */
            protected Interpolator getEnterInterpolator() {
                return reversed ? Interpolators.INSTANCE.getAccelerateInterpolator() : Interpolators.INSTANCE.getDecelerateInterpolator();
            }

            protected Interpolator getExitInterpolator() {
                return reversed ? Interpolators.INSTANCE.getDecelerateInterpolator() : Interpolators.INSTANCE.getAccelerateInterpolator();
            }

            /**
             * Restores position, scale and alpha to view defaults; subclasses can override it when
             * they change other properties.
             */
            protected void resetView(View view) {
                view.setX(0.0f);
                view.setY(0.0f);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
            }

            public final void setAnimationArgs(Bundle bundle) {
                animationArgs = bundle;
            }

            public final void setDuration(long duration) {
                this.duration = duration;
            }

            public final void setReverseDuration(long reverseDuration) {
                this.reverseDuration = reverseDuration;
            }

            public final void setReversed(boolean reversed) {
                this.reversed = reversed;
            }
        }

        /**
         * The lazy wrapper creates the animator only when first needed, after the caller's setup
         * has stored its choice in the arguments.
         */
        public FragmentTransition() {
            this.defaultAnimation = LazyKt.lazy(() -> createAnimator(getArguments2()));
        }

        public abstract void execute();

        public final void defer() {
            deferred = true;
        }

        /**
         * onStart calls this to replay a parked transition.
         */
        public final void run() {
            if (reversed) {
                runReverseActions();
            } else {
                execute();
            }
        }

        protected final void setReversed(boolean reversed) {
            this.reversed = reversed;
        }

        public final void putFloat(String key, float value) {
            getArguments2().putFloat(key, value);
        }

        public final void putInt(String key, int value) {
            getArguments2().putInt(key, value);
        }

        public final void putParcelable(String key, Parcelable arg) {
            getArguments2().putParcelable(key, arg);
        }

        public final void putSerializable(String key, java.io.Serializable arg) {
            getArguments2().putSerializable(key, arg);
        }

        public final void putString(String key, String arg) {
            getArguments2().putString(key, arg);
        }

        public final void putParcelableArrayList(String key, ArrayList arg) {
            getArguments2().putParcelableArrayList(key, arg);
        }

        public final void putAll(Bundle args) {
            getArguments2().putAll(args);
        }

        // The names some callers use for the puts above.
        public final void putInt2(String key, int value) {
            putInt(key, value);
        }

        public final void putParcelable2(String key, Parcelable arg) {
            putParcelable(key, arg);
        }

        public final void putSerializable2(String key, java.io.Serializable arg) {
            putSerializable(key, arg);
        }

        public final void putString2(String key, String arg) {
            putString(key, arg);
        }

        public final void putParcelableArrayList2(String key, ArrayList arg) {
            putParcelableArrayList(key, arg);
        }

        /**
         * Stores the Class object itself, which is Serializable, so createAnimator can read it
         * back with getSerializable.
         */
        private final void putAnimationClass(Class<?> cls) {
            putSerializable("arg_fragment_container_animation_class", cls);
        }

        /**
         * Overwrites the class key, so a circular reveal replaces any animation chosen earlier.
         */
        public final void setRevealOrigin(Point origin) {
            putAnimationClass(CircularRevealAnimator.class);
            putParcelable("arg_fragment_container_animation_origin", origin);
        }

        public final void setRevealOriginView(View origin) {
            // The reveal starts at the view's centre in this container's coordinates, taking the
            // position ViewExtensions.getRelativePosition returns. Example: a 200 x 80 view at
            // (100, 400) gives (100 + 100, 400 + 40) = (200, 440).
            Point location = ViewExtensions.getRelativePosition(origin, FragmentContainer.this);
            Point point = new Point(origin.getWidth() / 2, origin.getHeight() / 2);
            Point point2 = new Point(location.x, location.y);
            point2.offset(point.x, point.y);
            setRevealOrigin(point2);
        }

        /**
         * Returns null when the Bundle holds no animation class or the class is not a
         * TransitionAnimator; callers treat null as no animation.
         */
        protected final TransitionAnimator createAnimator(Bundle args) {
            try {
                Object obj = args.getSerializable("arg_fragment_container_animation_class");
                Class cls = obj instanceof Class ? (Class) obj : null;
                if (cls != null) {
                    try {
                        // The animator classes are inner classes of FragmentTransition, so their
                        // no-argument constructors take the enclosing transition as their one
                        // parameter; getConstructor(FragmentTransition.class) finds that
                        // constructor. Passing this binds the animator to the transition building
                        // it, so for a pop, an animator rebuilt from another fragment's arguments
                        // still runs this pop's actions.
                        Object newInstance = cls.getConstructor(FragmentTransition.class).newInstance(this);
                        return newInstance instanceof TransitionAnimator ? (TransitionAnimator) newInstance : null;
                    } catch (InstantiationException e) {
                        AppLog.INSTANCE.logError("Transition animation class " + cls.getName() + " must have a no-argument constructor. Use animationArgs to pass arguments to the animation");
                        return null;
                    }
                }
                return null;
            } catch (ReflectiveOperationException e) {
                throw sneakyThrow(e);
            }
        }

        public final void addReverseAction(Function0<Unit> action) {
            reverseActions.add(action);
        }

        public final void addEndAction(Function0<Unit> action) {
            endActions.add(action);
        }

        /**
         * Uses the transition's own default animation. PopTransition calls animateFragments
         * directly, because it may substitute an animator built from the popped fragment.
         */
        public final void start(ContainerFragment containerFragment, ContainerFragment fragment) {
            animateFragments(containerFragment, fragment, getDefaultAnimation());
        }

        public final void animateFragments(ContainerFragment containerFragment, ContainerFragment fragment, TransitionAnimator animator) {
            // Without an animator there is nothing to wait for, so the end and reverse actions are
            // posted to run together on a later main-loop turn.
            if (animator != null) {
                animator.runAnimation(containerFragment, fragment);
            } else {
                post(() -> runTransition());
            }
        }

        public final void useFade() {
            putAnimationClass(FadeAnimator.class);
        }

        /**
         * ScaleAnimator reads this factor as the incoming view's starting scale, or 1.1 when it is
         * absent.
         */
        public final void useScale(float scaleFactor) {
            putAnimationClass(ScaleAnimator.class);
            putFloat("arg_fragment_container_animation_scale", scaleFactor);
        }

        public final void useSlideVertical() {
            putAnimationClass(SlideVerticalAnimator.class);
        }

        public final void useSlideHorizontal() {
            putAnimationClass(SlideHorizontalAnimator.class);
        }

        /** Drops any animation chosen so far, so the transition's own default applies. */
        public final void setDefaultAnimation() {
            getArguments2().remove("arg_fragment_container_animation_class");
        }

        public final void putArgument(String key, String arg) {
            putString(key, arg);
        }

        // The names Kotlin callers use for useSlideHorizontal and useScale.
        public final void slideHorizontal() {
            useSlideHorizontal();
        }

        public final void scale(float scaleFactor) {
            useScale(scaleFactor);
        }

        /**
         * Null when no animation class was chosen.
         */
        protected final TransitionAnimator getDefaultAnimation() {
            return (TransitionAnimator) defaultAnimation.getValue();
        }

        public final Bundle getArguments2() {
            return (Bundle) arguments.getValue();
        }

        public final boolean isDeferred() {
            return deferred;
        }

        /**
         * Runs every reverse action. The set is cleared only when the transition is not marked
         * reversed, so after a failed commit the actions stay for onStart's replay. A failing
         * action sets reversed during this loop, so that same pass keeps the set.
         */
        protected final void runReverseActions() {
            Iterator<Function0<Unit>> iterator = reverseActions.iterator();
            while (iterator.hasNext()) {
                iterator.next().invoke();
            }
            if (!reversed) {
                reverseActions.clear();
            }
        }

        /**
         * The set is cleared after each run, so replaying the reverse actions does not repeat
         * these.
         */
        protected final void onHidden() {
            Iterator<Function0<Unit>> iterator = endActions.iterator();
            while (iterator.hasNext()) {
                iterator.next().invoke();
            }
            endActions.clear();
        }

        /**
         * Called by each reverse action once its change is committed, and directly by a pop that
         * has nothing to pop. It frees the container and starts the most recently queued deferred
         * transition, if any.
         */
        protected final void onTransitionFinished(FragmentTransition transition, Fragment fragment) {
            activeTransition = null;
            FragmentTransition fragmentTransition = (FragmentTransition) pendingTransitions.poll();
            if (fragmentTransition != null) {
                startTransition(fragmentTransition);
            }
        }

        /**
         * End actions come first, as an animation's start would run them. The reverse actions
         * follow and finish the transition.
         */
        private void runTransition() {
            onHidden();
            runReverseActions();
        }

        /**
         * Reveals the incoming view as a growing circle from the stored origin, or (0, 0) if none
         * was stored, and scales the covered view up to 1.1. Reversed, the circle shrinks back to
         * the origin and the view underneath goes from 1.1 back to 1. Both directions run 400 ms.
         */
        public final class CircularRevealAnimator extends TransitionAnimator {
            private float scale;

            public CircularRevealAnimator() {
                super();
                this.scale = 1.1f;
                setDuration(400L);
                setReverseDuration(400L);
            }

            @Override
            protected Animator createEnterAnimator(View view, Bundle args) {
                Point point = (Point) args.getParcelable("arg_fragment_container_animation_origin");
                if (point == null) {
                    point = new Point(0, 0);
                }
                // The radius reaches the farthest corner, so the full circle covers the whole
                // container. Forward runs from 0 to that radius; reversed runs from it down to 0.
                float revealRadius = FragmentContainer.this.computeRevealRadius(point.x, point.y);
                float f = isReversed() ? revealRadius : 0.0f;
                if (isReversed()) {
                    revealRadius = 0.0f;
                }
                AppLog.INSTANCE.log("o: " + point + ", r1: " + f + ", r2: " + revealRadius);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, f, revealRadius);
                return createCircularReveal;
            }

            @Override
            protected ViewPropertyAnimator createExitAnimator(View view, Bundle args) {
                float f = isReversed() ? 1.0f : scale;
                if (isReversed()) {
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                ViewPropertyAnimator scaleY = view.animate().scaleX(f).scaleY(f);
                return scaleY;
            }
        }

        /**
         * Fades the incoming view in from transparent while it settles from the stored scale (1.1
         * if unset) to 1. Reversed, the leaving view fades out while growing back to that scale.
         * The view underneath is not animated; applyState is called with it instead and does
         * nothing here.
         */
        public final class ScaleAnimator extends TransitionAnimator {

            public ScaleAnimator() {
                super();
            }

            @Override
            protected ViewPropertyAnimator createEnterAnimator(View view, Bundle args) {
                float f = args.getFloat("arg_fragment_container_animation_scale", 1.1f);
                float f2 = isReversed() ? f : 1.0f;
                float f3 = isReversed() ? 0.0f : 1.0f;
                if (!isReversed()) {
                    view.setScaleX(f);
                    view.setScaleY(f);
                    view.setAlpha(0.0f);
                }
                ViewPropertyAnimator alpha = view.animate().scaleX(f2).scaleY(f2).alpha(f3);
                return alpha;
            }

            @Override
            public Object createExitAnimator(View view, Bundle args) {
                applyState(view, args);
                return Unit.INSTANCE;
            }

            protected void applyState(View view, Bundle args) {
            }
        }

        /**
         * Fades the incoming view from 0 to 1, or the leaving view to 0 when reversed, and leaves
         * the view underneath unchanged.
         */
        public final class FadeAnimator extends TransitionAnimator {
            public FadeAnimator() {
                super();
            }

            @Override
            protected ViewPropertyAnimator createEnterAnimator(View view, Bundle args) {
                float f = isReversed() ? 0.0f : 1.0f;
                if (!isReversed()) {
                    view.setAlpha(0.0f);
                }
                ViewPropertyAnimator alpha = view.animate().alpha(f);
                return alpha;
            }

            @Override
            public Object createExitAnimator(View view, Bundle args) {
                applyState(view, args);
                return Unit.INSTANCE;
            }

            protected void applyState(View view, Bundle args) {
            }
        }

        /**
         * Slides the incoming view up from y = container height to y = 0 while the view underneath
         * shrinks to 0.8 and fades to 0.5. Reversed, the leaving view slides back down, and the
         * view underneath starts at 0.8 scale and 0.5 alpha and returns to 1. Example: in a 1920
         * px tall container the incoming view starts at y = 1920.
         */
        public final class SlideVerticalAnimator extends TransitionAnimator {
            private float scaleFactor = 0.8f;
            private float alphaFactor = 0.5f;

            public SlideVerticalAnimator() {
                super();
            }

            @Override
            protected ViewPropertyAnimator createEnterAnimator(View view, Bundle args) {
                float height = FragmentContainer.this.getHeight();
                float f = isReversed() ? height : 0.0f;
                if (!isReversed()) {
                    view.setY(height);
                }
                ViewPropertyAnimator y = view.animate().y(f);
                return y;
            }

            @Override
            protected ViewPropertyAnimator createExitAnimator(View view, Bundle args) {
                float f = isReversed() ? 1.0f : this.scaleFactor;
                float f3 = isReversed() ? 1.0f : this.alphaFactor;
                if (isReversed()) {
                    view.setScaleX(this.scaleFactor);
                    view.setScaleY(this.scaleFactor);
                    view.setAlpha(this.alphaFactor);
                }
                ViewPropertyAnimator alpha = view.animate().scaleX(f).scaleY(f).alpha(f3);
                return alpha;
            }
        }

        /**
         * Slides the incoming view in from x = container width to x = 0 while the covered view
         * shrinks to 0.8 and fades out completely. Reversed, the leaving view slides back to the
         * right edge, and the uncovered view starts at 0.8 scale and alpha 0 and returns to 1.
         */
        public final class SlideHorizontalAnimator extends TransitionAnimator {
            private float scaleFactor = 0.8f;

            public SlideHorizontalAnimator() {
                super();
            }

            @Override
            protected ViewPropertyAnimator createEnterAnimator(View view, Bundle args) {
                float width = FragmentContainer.this.getWidth();
                float f = isReversed() ? width : 0.0f;
                if (!isReversed()) {
                    view.setX(width);
                }
                ViewPropertyAnimator x = view.animate().x(f);
                return x;
            }

            @Override
            protected ViewPropertyAnimator createExitAnimator(View view, Bundle args) {
                float f = isReversed() ? 1.0f : this.scaleFactor;
                float f3 = isReversed() ? 1.0f : 0.0f;
                if (isReversed()) {
                    view.setScaleX(this.scaleFactor);
                    view.setScaleY(this.scaleFactor);
                    view.setAlpha(0.0f);
                }
                ViewPropertyAnimator alpha = view.animate().scaleX(f).scaleY(f).alpha(f3);
                return alpha;
            }
        }
    }

    /**
     * Base for transitions that create a fragment. execute instantiates fragmentClass, gives it
     * the transition's arguments Bundle, and passes it to attachFragment, which subclasses
     * implement to commit it and start the animation.
     */
    public abstract class NewFragmentTransition extends FragmentTransition {
        private final Class<? extends Fragment> fragmentClass;

        public NewFragmentTransition(Class<? extends Fragment> cls) {
            super();
            this.fragmentClass = cls;
        }

        protected final Class getFragmentClass() {
            return this.fragmentClass;
        }

        @Override
        public void execute() {
            try {
                // Class.newInstance needs an accessible no-argument constructor; any reflective
                // failure is rethrown unchecked. The fragment's arguments include the animation
                // class key, which a later pop reads to replay the animation chosen here.
                Fragment newInstance = this.fragmentClass.newInstance();
                Fragment fragment = newInstance;
                fragment.setArguments(getArguments2());
                attachFragment(fragment);
            } catch (ReflectiveOperationException e) {
                throw sneakyThrow(e);
            }
        }

        protected abstract void attachFragment(Fragment instance);
    }

    /**
     * Contract for fragments hosted here. Add and replace cast every new fragment to it, and a pop
     * casts the top one, so a fragment class that does not implement it fails with
     * ClassCastException in those transitions. The default callbacks do nothing.
     */
    public interface ContainerFragment {
        boolean shouldFitWindowHeight();

        View getContentView();

        default void onAdded() {
        }

        default void onPushed() {
        }

        default void onReplaced() {
        }

        default void onResumed() {
        }

        default void onShown() {
        }

        default void onRemoved() {
        }

        default void onDetached() {
        }
    }

    /**
     * Pushes a new fragment on top and records the add on the back stack so a pop can undo it.
     * After the animation, it hides the fragment it covered.
     */
    public final class AddTransition extends NewFragmentTransition {
        /**
         * When markCommitted was called, the reverse action leaves the previous fragment visible
         * instead of hiding it.
         */
        private boolean committed;

        public AddTransition(Class<? extends Fragment> cls) {
            super(cls);
        }

        public final void markCommitted() {
            committed = true;
        }

        @Override
        protected void attachFragment(final Fragment instance) {
            java.util.List fragments = getFragmentManager().getFragments();
            // The previous top is read before the add is committed; a later pop shows it again
            // before uncovering it.
            final Fragment previous = (Fragment) CollectionsKt.lastOrNull(fragments);
            final ContainerFragment added = (ContainerFragment) instance;
            final ContainerFragment previousContainer = previous instanceof ContainerFragment ? (ContainerFragment) previous : null;

            // addToBackStack(null) records an unnamed entry. PopTransitionBeginAction undoes it
            // with popBackStackImmediate, and removeOtherFragments clears all such entries on a
            // replace.
            getFragmentManager().beginTransaction().add(currentId(), instance).addToBackStack(null).commit();

            // Runs when the enter animation ends. It hides the covered fragment unless committed,
            // frees the container (starting any queued transition), tells the added fragment and
            // publishes ADD END. An IllegalStateException marks the transition reversed, so
            // onStart only replays this action and does not add the fragment a second time.
            addReverseAction(() -> {
                try {
                    if (!committed && previous != null) {
                        getFragmentManager().beginTransaction().hide(previous).commit();
                    }
                    onTransitionFinished(this, instance);
                    added.onPushed();
                    post(() -> publishAddEnd(instance));
                } catch (IllegalStateException e) {
                    AppLog.INSTANCE.logException(e);
                    setReversed(true);
                    onTransitionFailed(this, e);
                }
                return Unit.INSTANCE;
            });
            // Both actions are registered before start, because an Animator may report its start,
            // and so run the end actions, as soon as it is started.
            addEndAction(new AddTransitionCleanup(previousContainer, added));
            start(added, previousContainer);
            post(() -> publishAddBegin(instance));
        }

        @Override
        public String toString() {
            return "Add " + getFragmentClass();
        }
    }

    /**
     * Removes the top fragment with an animation, uncovering the one below it.
     */
    public final class PopTransition extends AnimationTransition {
        @Override
        public void execute() {
            // Marks the pop's own animator, if it has one, to play backwards.
            super.execute();
            List fragments = getFragmentManager().getFragments();
            final Fragment aFragment = (Fragment) CollectionsKt.lastOrNull(fragments);
            // With nothing to pop, the pop finishes at once, so the container is free and any
            // queued transition starts.
            if (aFragment == null) {
                onTransitionFinished(this, null);
                return;
            }
            TransitionAnimator defaultAnimation = getDefaultAnimation();
            // With no animation chosen for the pop itself, the animator is rebuilt from the popped
            // fragment's arguments, where its add or replace stored the animation class, and
            // played reversed with those arguments. Without such a class it stays null, and
            // animateFragments runs the actions without animation.
            if (defaultAnimation == null) {
                TransitionAnimator transitionAnimatorSwitch = null;
                Bundle arguments = aFragment.getArguments();
                if (arguments != null) {
                    transitionAnimatorSwitch = createAnimator(arguments);
                    if (transitionAnimatorSwitch != null) {
                        transitionAnimatorSwitch.setReversed(true);
                        transitionAnimatorSwitch.setAnimationArgs(arguments);
                    }
                }
                defaultAnimation = transitionAnimatorSwitch;
            }
            List remaining = getFragmentManager().getFragments();
            // Index size - 2 is the fragment under the top. Example: fragments [A, B, C] give
            // index 1, so B; with only [A] the index is -1 and getOrNull returns null.
            Fragment aFragment2 = (Fragment) CollectionsKt.getOrNull(remaining, getFragmentManager().getFragments().size() - 2);
            if (aFragment2 != null) {
                // A finished add hid this fragment, so it is shown before the animation to be
                // visible underneath while the top view animates away.
                getFragmentManager().beginTransaction().show(aFragment2).commit();
            }
            ContainerFragment containerFragment = (ContainerFragment) aFragment;
            ContainerFragment previousFragment = aFragment2 instanceof ContainerFragment ? (ContainerFragment) aFragment2 : null;

            // The end action notifies both fragments as soon as the animation starts; the reverse
            // action removes the top fragment after it ends.
            addReverseAction(new PopTransitionBeginAction(aFragment, FragmentContainer.this, this, aFragment2, previousFragment, containerFragment));
            addEndAction(new PopTransitionEndAction(previousFragment, containerFragment));
            animateFragments(containerFragment, previousFragment, defaultAnimation);
            post(() -> publishPopBegin(aFragment));
        }

        @Override
        public String toString() {
            return "Pop";
        }
    }

    /**
     * Adds the new fragment over the current ones without a back stack entry. Once the animation
     * ends, everything else is removed, leaving the new fragment alone with an empty back stack.
     */
    public final class ReplaceTransition extends NewFragmentTransition {
        public ReplaceTransition(Class<? extends Fragment> cls) {
            super(cls);
        }

        @Override
        protected void attachFragment(final Fragment instance) {
            java.util.List fragments = getFragmentManager().getFragments();
            Fragment previous = (Fragment) CollectionsKt.lastOrNull(fragments);
            ContainerFragment added = (ContainerFragment) instance;
            ContainerFragment previousContainer = previous instanceof ContainerFragment ? (ContainerFragment) previous : null;

            // No addToBackStack here, so the popping of the whole back stack in
            // removeOtherFragments does not remove the replacing fragment.
            getFragmentManager().beginTransaction().add(currentId(), instance).commit();
            addReverseAction(new ReplaceTransitionAction(FragmentContainer.this, instance, this, previousContainer, added));
            addEndAction(new ReplaceTransitionEndAction(previousContainer, added));
            start(added, previousContainer);
            post(() -> publishReplaceBegin(instance));
        }

        @Override
        public String toString() {
            return "Replace " + getFragmentClass();
        }
    }

    /**
     * Base for transitions that only animate existing fragments. Its execute reverses the default
     * animator, and PopTransition calls it before doing its own work.
     */
    public abstract class AnimationTransition extends FragmentTransition {

        @Override
        public void execute() {
            TransitionAnimator defaultAnimation = getDefaultAnimation();
            if (defaultAnimation != null) {
                defaultAnimation.setReversed(true);
            }
        }
    }

    /**
     * Distance from (x, y) to the farthest corner of this view. Example: a 1080 x 1920 view with
     * origin (200, 300) gives dx = max(200, 880) = 880, dy = max(300, 1620) = 1620, and a radius
     * of sqrt(880 squared + 1620 squared), about 1843.6.
     */
    private final float computeRevealRadius(int x, int y) {
        double dx = Math.max(x, currentWidth() - x);
        double dy = Math.max(y, currentHeight() - y);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * T is inferred as an unchecked type at each call, and the erased cast lets a checked
     * exception be thrown unchanged without a throws clause. The method never returns; callers
     * write throw sneakyThrow(e) only to satisfy flow analysis.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /*
     * The actions below are what the transitions hand to addEndAction (run when the enter
     * animation starts) and addReverseAction (run when it ends). They tell the fragments involved
     * where they stand:
     *   onReplaced - this fragment is coming into view (an add or a replace has started);
     *   onDetached - this fragment is leaving (a pop of it, or a replace of it, has started);
     *   onRemoved  - this fragment is out of view (covered by an add, or removed by a replace);
     *   onShown    - this fragment is being uncovered by a pop;
     *   onPushed / onAdded / onResumed - an add / a replace / a pop back to it has finished.
     */

    /** End action of an add: the previous top is being covered and the added one comes in. */
    static final class AddTransitionCleanup implements Function0<Unit> {
        private final ContainerFragment previous;
        private final ContainerFragment added;

        AddTransitionCleanup(ContainerFragment previous, ContainerFragment added) {
            this.previous = previous;
            this.added = added;
        }

        @Override
        public Unit invoke() {
            // previous is null when the add started on an empty container or the covered fragment
            // is not a ContainerFragment.
            if (previous != null) {
                previous.onRemoved();
            }
            added.onReplaced();
            return Unit.INSTANCE;
        }
    }

    /**
     * Reverse action of a pop, run when its animation has ended: takes the top fragment out (its
     * add is the last back stack entry), lets the next transition start, tells the fragment below
     * that it is on top again and publishes POP END. A failed commit parks the transition, as an
     * add does, and the container retries it in onStart.
     */
    static final class PopTransitionBeginAction implements Function0<Unit> {
        private final Fragment top;
        private final FragmentContainer container;
        private final FragmentTransition transition;
        private final Fragment below;
        private final ContainerFragment belowContainer;
        private final ContainerFragment topContainer;

        PopTransitionBeginAction(Fragment top, FragmentContainer container, FragmentTransition transition, Fragment below, ContainerFragment belowContainer, ContainerFragment topContainer) {
            this.top = top;
            this.container = container;
            this.transition = transition;
            this.below = below;
            this.belowContainer = belowContainer;
            this.topContainer = topContainer;
        }

        @Override
        public Unit invoke() {
            try {
                FragmentManager manager = container.getFragmentManager();
                // The contains check skips the removal when the fragment is already gone, so a
                // replay from onStart does not remove it twice.
                if (manager.getFragments().contains(top)) {
                    // Popping undoes the add's back stack entry, which takes the fragment out;
                    // with no entries left, such as after a replace, the fragment is removed
                    // directly. Both calls run synchronously, so the fragment is gone before the
                    // next transition starts.
                    if (manager.getBackStackEntryCount() > 0) {
                        manager.popBackStackImmediate();
                    } else {
                        manager.beginTransaction().remove(top).commitNow();
                    }
                }
                // Frees the container and starts any queued transition before the fragment below
                // is told it is back on top.
                transition.onTransitionFinished(transition, below);
                if (belowContainer != null) {
                    belowContainer.onResumed();
                }
                container.post(() -> container.transitionPublisher.onNext(new TransitionEvent(TransitionEvent.TransitionType.POP, TransitionEvent.TransitionState.END, top)));
            } catch (IllegalStateException e) {
                AppLog.INSTANCE.logException(e);
                transition.setReversed(true);
                container.onTransitionFailed(transition, e);
            }
            return Unit.INSTANCE;
        }
    }

    /** End action of a pop: the top fragment starts leaving and the one below is uncovered. */
    static final class PopTransitionEndAction implements Function0<Unit> {
        private final ContainerFragment below;
        private final ContainerFragment top;

        PopTransitionEndAction(ContainerFragment below, ContainerFragment top) {
            this.below = below;
            this.top = top;
        }

        @Override
        public Unit invoke() {
            top.onDetached();
            // below is null when nothing lies under the popped fragment or it is not a
            // ContainerFragment.
            if (below != null) {
                below.onShown();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Reverse action of a replace, run when its animation has ended: removes every other fragment
     * and the whole back stack, lets the next transition start and publishes REPLACE END.
     */
    static final class ReplaceTransitionAction implements Function0<Unit> {
        private final FragmentContainer container;
        private final Fragment instance;
        private final FragmentTransition transition;
        private final ContainerFragment previous;
        private final ContainerFragment added;

        ReplaceTransitionAction(FragmentContainer container, Fragment instance, FragmentTransition transition, ContainerFragment previous, ContainerFragment added) {
            this.container = container;
            this.instance = instance;
            this.transition = transition;
            this.previous = previous;
            this.added = added;
        }

        @Override
        public Unit invoke() {
            try {
                // The back stack is popped immediately, while the removal of the other fragments
                // is committed asynchronously.
                container.removeOtherFragments(container.getFragmentManager(), instance);
                transition.onTransitionFinished(transition, instance);
                if (previous != null) {
                    previous.onRemoved();
                }
                added.onAdded();
                container.post(() -> container.transitionPublisher.onNext(new TransitionEvent(TransitionEvent.TransitionType.REPLACE, TransitionEvent.TransitionState.END, instance)));
            } catch (IllegalStateException e) {
                AppLog.INSTANCE.logException(e);
                transition.setReversed(true);
                container.onTransitionFailed(transition, e);
            }
            return Unit.INSTANCE;
        }
    }

    /** End action of a replace: the previous top starts leaving and the new fragment comes in. */
    static final class ReplaceTransitionEndAction implements Function0<Unit> {
        private final ContainerFragment previous;
        private final ContainerFragment added;

        ReplaceTransitionEndAction(ContainerFragment previous, ContainerFragment added) {
            this.previous = previous;
            this.added = added;
        }

        @Override
        public Unit invoke() {
            if (previous != null) {
                previous.onDetached();
            }
            added.onReplaced();
            return Unit.INSTANCE;
        }
    }
}
