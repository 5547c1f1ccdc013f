/*
 * A ConstraintLayout toolbar that reserves room for the status bar, hosts a main action button and
 * an optional title, and publishes clicks on its action views through one stream. Views are
 * attached by addToolbarView, which then applies constraints through updateConstraints. Actions
 * also pass through subscribeAction, which turns throttled clicks into emissions of the clicked
 * ActionView on statusSubject. updateActionVisibility recomputes which children show from each
 * action's hidden flag and group compared with visibleGroup.
 */
package com.dalbedor.clubtimmisa.app.widget.toolbar;

import app.extensions.Dimens;
import app.extensions.TextViewExtensions;
import app.extensions.ViewExtensions;

import com.dalbedor.clubtimmisa.R;

import app.ui.DisposableHost;

import kotlin.Unit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.view.ViewCompat;

import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;

public class Toolbar extends ConstraintLayout implements DisposableHost {

    public static final Companion Companion = new Companion(null);

    /**
     * Holds the click subscriptions made by subscribeAction; getDisposables hands it to the
     * DisposableHost helpers.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Java field initialisers run after the ConstraintLayout constructor, so both sizes are read
     * once, before the constructor body below.
     */
    private final int toolbarHeight = Dimens.dimen(this, 2131165466);
    private final int buttonSize = Dimens.dimen(this, 2131165465);

    private TextView tvTitle;

    /**
     * Emits the ActionView whose click passed the throttle; as a PublishSubject it gives
     * subscribers only clicks made after they subscribe.
     */
    private final io.reactivex.subjects.PublishSubject statusSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Lets subscribeAction skip an action it has already seen, so an action registered twice gets
     * one click subscription.
     */
    private final HashSet /* <Toolbar.ActionView> */ actionViews;

    private String title;
    private boolean noTitle;
    /**
     * Actions in this group are shown, as are actions in group -1; views that are not actions show
     * only while it is 0.
     */
    private int visibleGroup;

    private ToolbarImageButton btnActionMain;

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        actionViews = new HashSet();

        // ConstraintSet addresses views by id, so the toolbar itself needs one.
        if (getId() == NO_ID) setId(R.id.ctToolbar);

        int actionMain = 0;
        String title = null;
        boolean noTitle = false;
        int visibleGroup = 0;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);

            // Without attributes the defaults are action 0, no title, title not suppressed and
            // group 0.
            actionMain = a.getInteger(30, 0);
            title = a.getString(32);
            noTitle = a.getBoolean(31, false);
            visibleGroup = a.getInt(33, 0);

            a.recycle();
        }

        setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Example: a 24 px status bar and a 56 px toolbar height give a minimum height of 80 px,
        // the same offset the toolbarEnd guideline receives.
        setMinHeight(toolbarHeight + getStatusBarHeight());

        // The guidelines must exist before updateStatusBarConstraints offsets them and before any
        // view is centred between them.
        updateConstraints(ResetConstraintSetup.INSTANCE);
        updateStatusBarConstraints();

        // Built in code, so its action starts at -1 and setActionMain below always sees a change,
        // even for the default 0.
        btnActionMain = new ToolbarImageButton(context);
        btnActionMain.setId(R.id.ctToolbarActionMain);

        // Pins the main action button to the start of the toolbar.
        final class ActionMainSetup extends Lambda implements Function1 {

            public final void constrainToParentStart(ConstraintSet $this$addAction) {
                $this$addAction.connect(Toolbar.this.getBtnActionMain().getId(), 6, 0, 6);
            }

            @Override
            public Object invoke(Object o) {
                constrainToParentStart((ConstraintSet) o);
                return Unit.INSTANCE;
            }

            ActionMainSetup() {
                super(1);
            }
        }

        // Goes through the same path as other actions, so the button is centred vertically and its
        // clicks are subscribed.
        addDefaultAction(btnActionMain,  new ActionMainSetup());

        // With the default 0 no case matches, so the button gets no drawable and is marked hidden.
        setActionMain(actionMain);
        setTitle(title);
        setNoTitle(noTitle);
        // Assigned directly, without the transition and refresh that setVisibleGroup would start;
        // the refresh follows the child scan below.
        this.visibleGroup = visibleGroup;

        // Registers action views declared as children once the toolbar has been laid out.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested()) {
            // Children inflated from XML are added after the constructor returns, so registration
            // waits for the first layout.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first so that the scan and refresh run for one layout only.
                    v.removeOnLayoutChangeListener(this);

                    ViewGroup $this$forEach$iv = Toolbar.this;
                    int i = 0;
                    for(int j = $this$forEach$iv.getChildCount(); i < j; ++i) {
                        View it = $this$forEach$iv.getChildAt(i);
                        if (it instanceof ActionView) {
                            // These children already have this toolbar as parent, so
                            // addToolbarView only applies constraints. The main button is an
                            // ActionView child too, and actionViews stops it being subscribed a
                            // second time.
                            Toolbar.this.addDefaultAction((ActionView) it, NoOpActionSetup.INSTANCE);
                        }
                    }

                    refreshActionVisibility(Toolbar.this);
                }
            });
        } else {
            // Already laid out with no pending request, so the children are present and are
            // registered at once.
            ViewGroup $this$forEach$iv = this;
            int i = 0;
            for(int j = $this$forEach$iv.getChildCount(); i < j; ++i) {
                View it = $this$forEach$iv.getChildAt(i);
                if (it instanceof ActionView) {
                    addDefaultAction((ActionView) it, NoOpActionSetup.INSTANCE);
                }
            }

            refreshActionVisibility(this);
        }

    }

    /**
     * Static accessor through which the local DispatchClick class reaches the subject.
     */
    public static final io.reactivex.subjects.PublishSubject statusSubjectOf(Toolbar $this) {
        return $this.statusSubject;
    }

    /**
     * Static entry point used by the layout listener to run the visibility pass.
     */
    public static final void refreshActionVisibility(Toolbar $this) {
        $this.updateActionVisibility();
    }

    /**
     * Animates the layout changes made in the current frame, such as visibility flips.
     */
    private final void beginTransition() {
        androidx.transition.TransitionManager.beginDelayedTransition(this);
    }

    private final void subscribeAction(final ActionView action) {
        if (!this.actionViews.contains(action)) {
            this.actionViews.add(action);

            // In the layout editor the action is recorded but no click subscription is made.
            if (!this.isInEditMode()) {
                io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
                // Clicks are throttled to one per second and forwarded to the status subject.
                Observable clicks = com.jakewharton.rxbinding3.view.RxView.clicks(action.getView()).throttleFirst(1000L, TimeUnit.MILLISECONDS);

                final class DispatchClick extends Lambda implements Function1 {

                    public final void onClick(Unit it) {
                        Toolbar.statusSubjectOf(Toolbar.this).onNext(action);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onClick((Unit)o);
                        return Unit.INSTANCE;
                    }

                    DispatchClick() {
                        super(1);
                    }
                }

                // Example: taps at 0, 300 and 1200 ms emit at 0 and 1200 ms, because each passed
                // tap opens a one-second window that drops later taps.
                Function1 dispatcher = new DispatchClick();
                io.reactivex.disposables.Disposable sub = clicks.subscribe((o) -> {
                    dispatch(dispatcher, o);
                });

                // Adding it to the composite lets disposing the host end the subscription.
                io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, sub);
            }
        }
    }

    private static final void dispatch(Function1 handler, Object value) {
        handler.invoke(value);
    }

    /**
     * Sets toolbarStart at the status bar height and toolbarEnd toolbarHeight below it, so content
     * sits in the band under the status bar. It runs in the constructor and again on each attach.
     */
    private final void updateStatusBarConstraints() {

        final class StatusBarSetup extends Lambda implements Function1 {

            public final void applyStatusBarOffsets(ConstraintSet $this$updateConstraints) {
                $this$updateConstraints.setGuidelineBegin(R.id.toolbarStart, Toolbar.this.getStatusBarHeight());
                $this$updateConstraints.setGuidelineBegin(R.id.toolbarEnd, Toolbar.this.getStatusBarHeight() + Toolbar.this.getToolbarHeight());
            }

            @Override
            public Object invoke(Object o) {
                applyStatusBarOffsets((ConstraintSet)o);
                return Unit.INSTANCE;
            }

            StatusBarSetup() {
                super(1);
            }
        }

        this.updateConstraints(new StatusBarSetup());
    }

    private final void updateTitleVisibility() {
        TextView titleView = this.tvTitle;
        if (titleView != null) {
            // 8 is View.GONE and 0 is View.VISIBLE; nothing happens while no title view exists.
            titleView.setVisibility(this.noTitle ? 8 : 0);
        }
    }

    /**
     * Example: with visibleGroup 2, an unhidden action in group 2 or -1 shows, one in group 0 goes
     * GONE, and a shown title goes GONE as a non-action view. With visibleGroup 0, every
     * non-action child shows.
     */
    private final void updateActionVisibility() {
        ViewGroup $this$forEach$iv = this;
        int i = 0;

        for(int j = $this$forEach$iv.getChildCount(); i < j; ++i) {
            View it = $this$forEach$iv.getChildAt(i);
            // While noTitle is set the title is skipped, so it keeps the GONE state from
            // updateTitleVisibility instead of being shown as a group 0 view.
            if (!this.noTitle || !Objects.equals(it, this.tvTitle)) {
                ActionView action;
                boolean visible;
                if (it instanceof ActionView) {
                    action = (ActionView)it;
                    if (!action.getHidden() && (action.getGroup() == this.visibleGroup || action.getGroup() == -1)) {
                        visible = true;
                    } else {
                        visible = false;
                    }
                } else {
                    visible = this.visibleGroup == 0;
                }

                it.setVisibility(visible ? 0 : 8);
            }
        }

    }

    /**
     * The DisposableHost methods delegate to the interface's DefaultImpls helpers, passing this
     * toolbar as the host.
     */
    @Override
    public boolean add(io.reactivex.disposables.Disposable disposable) {
        return DisposableHost.DefaultImpls.addDisposable(this, disposable);
    }

    @Override
    public boolean remove(io.reactivex.disposables.Disposable disposable) {
        return DisposableHost.DefaultImpls.removeDisposable(this, disposable);
    }

    @Override
    public boolean delete(io.reactivex.disposables.Disposable disposable) {
        return DisposableHost.DefaultImpls.delete(this, disposable);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHost.DefaultImpls.isDisposed(this);
    }

    @Override
    public void dispose() {
        DisposableHost.DefaultImpls.dispose(this);
    }

    /**
     * Exposed as an Observable so callers can subscribe to clicks but not emit.
     */
    public final Observable getStatusSubject() {
        return this.statusSubject;
    }

    /**
     * The view is attached and constrained before its clicks are subscribed.
     */
    public final void addAction(ActionView action, ConstraintLayout.LayoutParams lp, Function1 setup) {
        this.addToolbarView(action.getView(), lp, setup);
        this.subscribeAction(action);
    }

    public final void addDefaultAction(ActionView action, Function1 setup) {
        ConstraintLayout.LayoutParams lp;
        // Image buttons get a buttonSize square; other actions wrap their width at buttonSize
        // height.
        if (action instanceof ToolbarImageButton) {
            lp = new ConstraintLayout.LayoutParams(this.buttonSize, this.buttonSize);
        } else {
            lp = new ConstraintLayout.LayoutParams(-2, this.buttonSize);
        }

        addAction(action, lp, setup);
    }

    public final void addToolbarView(View view, ConstraintLayout.LayoutParams lp, Function1 setup) {
        // -1 is View.NO_ID; a generated id lets the ConstraintSet address the view.
        if (view.getId() == -1) {
            view.setId(ViewCompat.generateViewId());
        }

        // A view already in this toolbar is not added again, but its constraints are still
        // reapplied.
        if (!Objects.equals(view.getParent(), this)) {
            if (view.getParent() != null) {
                // A view still held by another parent cannot be added, so this fails fast.
                throw new IllegalStateException("Tried to add action that has a parent view");
            }

            if (this.isInLayout()) {
                // During a layout pass this adds the child without requesting another layout.
                this.addViewInLayout(view, -1, lp, true);
            } else {
                this.addView(view, lp);
            }
        }

        // The view is a child by this point, so the cloned set contains its id when the setup
        // runs.
        this.updateConstraints(new CenteredViewSetup(view, setup));
    }

    public final void addWrappedView(View view, Function1 setup) {
        this.addToolbarView(view, new ConstraintLayout.LayoutParams(-2, -2), setup);
    }

    /**
     * Copies the current constraints of all children, lets the setup edit them, and applies the
     * result. A setup should only refer to ids of views already in the toolbar.
     */
    public final void updateConstraints(Function1 setup) {
        ConstraintSet cs = new ConstraintSet();
        cs.clone(this);
        setup.invoke(cs);
        cs.applyTo(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the guideline offsets on each attach so they follow the status bar height
        // reported then.
        this.updateStatusBarConstraints();
    }

    public final int getActionMain() {
        return this.btnActionMain.getAction();
    }

    public final ToolbarImageButton getBtnActionMain() {
        return btnActionMain;
    }

    protected final int getStatusBarHeight() {
        return ViewExtensions.getStatusBarHeight(this);
    }

    protected final int getToolbarHeight() {
        return toolbarHeight;
    }

    protected final int getButtonSize() {
        return buttonSize;
    }

    public final TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Does nothing when the action is unchanged. Codes 1, 2 and 3 each pick an icon; any other
     * code leaves the button without a drawable and hidden.
     */
    public final void setActionMain(int actionMain) {
        if (actionMain != this.btnActionMain.getAction()) {
            if (!this.isInEditMode()) {
                this.beginTransition();
            }

            this.btnActionMain.setAction(actionMain);
            int iconId = 0;

            switch(actionMain) {
                case 2:
                    iconId = 2131230906;
                    break;
                case 3:
                    iconId = 2131230847;
                    break;
                case 1:
                    iconId = 2131230929;
                    break;
                default:
                    iconId = 0;
                    break;
            }

            Drawable drawable = null;
            if (iconId != 0) {
                drawable = Dimens.drawable(this, iconId);
                // The icon is tinted with a colour resource using SRC_IN, so only its shape is
                // kept.
                drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(this.getContext(), 2131099791), BlendModeCompat.SRC_IN));
            }

            this.btnActionMain.setImageDrawable(drawable);
            // Only the flag is set here; the updateActionVisibility call below applies it.
            this.btnActionMain.setHidden(drawable == null);
            this.updateActionVisibility();
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean getNoTitle() {
        return this.noTitle;
    }

    /**
     * Only the title's own visibility changes now; the next updateActionVisibility pass keeps
     * skipping the title while the flag is set.
     */
    public final void setNoTitle(boolean noTitle) {
        this.noTitle = noTitle;
        this.updateTitleVisibility();
    }

    @Override
    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * A null or empty title removes the title view. Otherwise the view is created once with its
     * constraints and then given the new text.
     */
    public final void setTitle(String toSetTitle) {
        this.title = toSetTitle;
        if (!TextUtils.isEmpty(toSetTitle)) {
            if (this.tvTitle == null) {

                AppCompatTextView tvTitle = new AppCompatTextView(this.getContext());
                this.tvTitle = tvTitle;
                TextViewExtensions.setTextAppearance(tvTitle, 2131820982);
                tvTitle.setId(R.id.ctToolbarTitle);
                // This resource text is replaced by toSetTitle a few lines below.
                tvTitle.setText(this.getContext().getString(2131755660));

                addWrappedView(tvTitle, new TitleConstraintSetup(tvTitle, this));
                this.updateTitleVisibility();
            }

            TextView titleView = this.tvTitle;
            if (titleView != null) {
                titleView.setText(toSetTitle);
            }
        } else {
            TextView titleView = this.tvTitle;
            if (titleView != null) {
                // A later non-empty title builds a new view and applies its constraints again.
                this.removeView(titleView);
                this.tvTitle = null;
            }
        }

    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Declared final so subclasses cannot change how padding is applied.
        super.setPadding(left, top, right, bottom);
    }

    public final void setVisibleGroup(int visibleGroup) {
        // Only a real change starts a transition and the visibility pass.
        if (visibleGroup != this.visibleGroup) {
            this.visibleGroup = visibleGroup;
            this.beginTransition();
            this.updateActionVisibility();
        }
    }

    /**
     * Contract for views the toolbar treats as actions. It covers the action code sent to click
     * subscribers, the group and hidden flag read by the visibility pass, and the flag
     * CenteredViewSetup checks before centring vertically.
     */
    public interface ActionView {
        void setAction(int action);
        int getAction();
        View getView();
        void setDefaultVerticalPosition(boolean defaultVerticalPosition);
        boolean getDefaultVerticalPosition();
        void setGroup(int group);
        int getGroup();
        boolean getHidden();

        abstract class ActionAttributes {
            /**
             * Each value read uses the view's current value as its default, so an attribute that
             * is absent leaves that field as it is.
             */
            public static void applyAttributes(ActionView v, Context context, AttributeSet attrs) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarAction);
                v.setAction(a.getInteger(0, v.getAction()));
                // The second attribute is only consulted while the action is still -1 after the
                // first.
                if (v.getAction() == -1) {
                    v.setAction(a.getInteger(1, v.getAction()));
                }

                v.setGroup(a.getInteger(3, v.getGroup()));
                v.setDefaultVerticalPosition(a.getBoolean(2, v.getDefaultVerticalPosition()));
                a.recycle();
            }
        }
    }

    public static final class Companion {
        /**
         * Holds no members; the marker constructor only forwards to the private one.
         */
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
