/*
 * Builds the reader's page-navigation controls (a thumbnail strip, a 0–1000 seek bar, a two-state
 * mode switch with an icon on each side, and an action button) over the document model taken from
 * the hosting ADRPageActivity in onAttach. onCreateView only looks up the views, and onViewCreated
 * wires them: it creates a thread pool paired with the main-thread executor for the thumbnail
 * strip, styles the views from the app's ReaderStyle, and either sets up the seek bar or hides it
 * and moves the action button down. With the seek bar in use, the fragment passes itself to the
 * model through setBookmarks and moves the bar on each PageProgressEvent, while
 * PageSeekBarListener turns a finished drag back into a page. If the model is missing, both view
 * callbacks ask the activity to refreshPage(-1) and stop early. onDestroyView drops the per-view
 * references and shuts the pool down, so the next view builds new ones.
 */
package com.tornemex.adr.view.page;

import app.document.DocumentView;
import app.events.PageProgressEvent;
import app.theme.ButtonDrawables;
import app.theme.ExecutorPair;
import app.fragments.LocaleAwareFragment;

import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;
import res.BoolRes;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import com.tornemex.adr.view.widget.ADRSwitch;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PageFragment extends LocaleAwareFragment implements Observer {

	/**
	 * Holds the host activity weakly, set in onAttach and cleared in onDetach; action clicks cast
	 * its referent to PageActionCallback, so the host must implement that interface.
	 */
	private WeakReference activityRef;
	/**
	 * Package-private so PageSeekBarListener can set the page on it directly.
	 */
	DocumentView pageModel;
    private Button actionButton;
    private PageThumbsBarRecyclerView thumbsBar;
    /**
     * Pairs the main-thread executor with a fixed pool; it is made anew in every onViewCreated and
     * its pool is shut down in onDestroyView.
     */
    private ExecutorPair pageLoader = null;
    /**
     * True only between the seek bar's start-touch and stop-touch callbacks; PageSeekBarListener
     * sets and clears it.
     */
    boolean tracking = false;
    private SeekBar seekBar = null;
    private ConstraintLayout controlsLayout = null;

    private ADRSwitch modeSwitch;
    private ImageView leftIcon;
    private ImageView rightIcon;

    public interface PageActionCallback {
        void onActionClicked();
    }

    class PageObservable extends Observable {

    }

    private final PageObservable observable = new PageObservable();

    // the seek bar runs from 0 to 1000 over the whole document
    private int progressFromPage(int position) {
        // Maps a page index onto the 0–1000 seek range: with 11 pages, page 5 gives 5 / 10 * 1000
        // = 500. With a single page the divisor is 0.0, so page 0 gives NaN, which casts to 0.
        return (int)((position / (double)(pageModel.getItemCount()- 1)) * 1000);
    }

    static int pageFromProgress(PageFragment fragment, int progress) {
        // Inverse of progressFromPage, truncating toward zero: with 11 pages, 500 gives 0.5 * 10 =
        // 5 and 333 gives 3.33, which becomes 3. It is static and takes the fragment so that the
        // listener class can call it.
        return (int)((progress/1000.0) * (fragment.pageModel.getItemCount() - 1.0));
    }

    /**
     * The switch and both icons appear only when all three conditions hold: a large screen, a true
     * value for the setup's mode-switch flag, and landscape orientation. The switch's starting
     * state is on exactly when the model's scroll position is 2, which matches the value the
     * toggle listener writes for the right side.
     */
    public void updateSwitchVisibility(Resources resources) {
        int mode = pageModel.getScrollPosition();
        if (!resources.getBoolean(BoolRes.largeScreen) || !resources.getBoolean(AdrApp.SingletonManager.getInstance().getSetup().getModeSwitchBoolRes()) || resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            modeSwitch.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            leftIcon.setVisibility(View.GONE);
        } else {
            modeSwitch.setOn(mode == 2, false);
            modeSwitch.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // For any other host, pageModel stays null, and both onCreateView and onViewCreated take
        // their early-return path.
        if (context instanceof ADRPageActivity) {
            ADRPageActivity activity = (ADRPageActivity)context;
            pageModel = activity.getDocument();
            setActivityRef(new WeakReference(activity));
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.pageThumbsFragment, container, false);

        Context context = requireContext();

        // Returns the inflated layout without looking up any child view, so every view field stays
        // null; onViewCreated repeats this check before touching them.
        if (pageModel == null) {
            if (context instanceof ADRPageActivity)
            ((ADRPageActivity)context).refreshPage(-1);
            return rootView;
        }

        thumbsBar = rootView.findViewById(IdRes.thumbsBar);

        modeSwitch = rootView.findViewById(IdRes.modeSwitch);

        leftIcon = rootView.findViewById(IdRes.leftIcon);
        // The side icons drive the switch; each passes true as the second argument, whereas
        // updateSwitchVisibility passes false.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modeSwitch.setOn(false, true);
            }
        });

        rightIcon = rootView.findViewById(IdRes.rightIcon);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modeSwitch.setOn(true, true);
            }
        });
        actionButton = rootView.findViewById(IdRes.actionButton);
        // onViewCreated installs an identical listener again, replacing this one.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef.get() != null) {
                    ((PageFragment.PageActionCallback)activityRef.get()).onActionClicked();
                }
            }
        });
        // Assigned when unset. onDestroyView clears them so each new view gets its own references.
        if (seekBar == null) {
            seekBar = rootView.findViewById(IdRes.seekBar);
        }
        if (controlsLayout == null) {
            controlsLayout = rootView.findViewById(IdRes.controlsLayout);
        }
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        // Hands the model a one-element list holding this fragment through setAnnotations before
        // the view fields are cleared.
        ArrayList<Observer> observers = new ArrayList<>();
        observers.add(this);
        if (pageModel != null) {
        	pageModel.setAnnotations(observers);
        }
        seekBar = null;
        controlsLayout = null;
        // The pool belongs to this view only; the next onViewCreated creates a fresh pair.
        if (pageLoader != null) {
            pageLoader.getExecutorService().shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        activityRef = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = requireContext();
        if (pageModel == null) {
            if (context instanceof ADRPageActivity)
            ((ADRPageActivity)context).refreshPage(-1);
            return;
        }

        // Each view gets its own pool, with 12 threads in landscape and 6 otherwise, for the
        // thumbnail strip's loading work.
        ExecutorService executorService;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            executorService = Executors.newFixedThreadPool(12);
        } else {
            executorService = Executors.newFixedThreadPool(6);
        }
        Executor executor = ContextCompat.getMainExecutor(context);
        pageLoader = new ExecutorPair(executor, executorService);
        // The executor pair must exist before binding, because the strip passes it on to the
        // adapters it builds.
        thumbsBar.bindModel(pageModel, pageLoader);
        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();


        // The strip is laid out left to right whatever the locale; its own layout manager handles
        // reversing for the document.
        thumbsBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        modeSwitch.setThumbColor(Color.WHITE);
        modeSwitch.setLineColor(ButtonDrawables.getFallbackColor(design));
        // The right side selects rotation 2 and the left side rotation 1, the same 2/1 encoding
        // that currentSwitchMode returns.
        modeSwitch.setListener(new ADRSwitch.OnToggleListener(){
            @Override
            public void onToggle(boolean isRightSelected) {
                pageModel.setRotation(isRightSelected ? 2 : 1);
            }
        });

        leftIcon.setImageDrawable(ButtonDrawables.loadEndIcon(design, context));
        rightIcon.setImageDrawable(ButtonDrawables.loadTertiaryIcon(design, context));

        // Runs only after onCreateView has found the switch and both icons, since it sets their
        // visibility.
        updateSwitchVisibility(getResources());
        updateNavButton(context, design);

        View baseView = getView();
        if (baseView != null) {
            // Three stops in the default top-to-bottom linear gradient: the overlay color blends
            // into the disabled color over the top half, and the bottom half stays solid.
            int[] colors = new int[] {
                    ButtonDrawables.getDisabledOverlayColor(design),
                    ButtonDrawables.getDisabledColor(design),
                    ButtonDrawables.getDisabledColor(design)
            };

            GradientDrawable thumbBarDrawable = new GradientDrawable();
            thumbBarDrawable.setShape(GradientDrawable.RECTANGLE);
            thumbBarDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            thumbBarDrawable.setColors(colors);
            baseView.setBackground(thumbBarDrawable);
        }

        // Replaces the listener set in onCreateView with one that does the same thing.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef.get() != null) {
                    ((PageFragment.PageActionCallback)activityRef.get()).onActionClicked();
                }
            }
        });

        // When isItemReady is true, the bar fills from the right; the clip gravity chosen further
        // down follows the same flag so that the fill grows from the matching edge.
        if (AdrApp.SingletonManager.getInstance().isItemReady()) {
            seekBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            seekBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Only auto-hide designs use the seek bar; otherwise it is hidden and the action button is
        // re-anchored in its place.
        if (AdrApp.SingletonManager.getInstance().getDesign().isAutoHide()) {
            seekBar.setOnSeekBarChangeListener(new PageSeekBarListener(this));

            // Passing this fragment in through setBookmarks is what routes PageProgressEvent
            // updates to update().
            ArrayList<Observer> observers = new ArrayList<>();
            observers.add(this);
            pageModel.setBookmarks(observers);

            if (getContext() != null) {
                Drawable seekBarThumb = ButtonDrawables.loadStartIcon(AdrApp.SingletonManager.getInstance().getDesign(), getContext());
                seekBar.setThumb(seekBarThumb);
            }

            // The old drawable's bounds are saved here and put on the new layer drawable
            // afterwards, since a freshly built drawable has no bounds until the next layout.
            Rect bounds = seekBar.getProgressDrawable().getBounds();
            // The range must stay 1000 to match progressFromPage and pageFromProgress.
            seekBar.setMax(1000);

            GradientDrawable progressDrawable = new GradientDrawable();
            progressDrawable.setShape(GradientDrawable.RECTANGLE);
            // The track has a stroke of the configured width in a fully transparent color, so the
            // stroke takes space but draws nothing.
            progressDrawable.setStroke(getResources().getDimensionPixelSize(DimenRes.seekBarStroke), Color.parseColor("#00000000"));
            progressDrawable.setCornerRadius(getResources().getDimensionPixelSize(DimenRes.seekBarCornerRadius));
            progressDrawable.setColor(ButtonDrawables.getSurfaceColor(AdrApp.SingletonManager.getInstance().getDesign()));

            GradientDrawable secondaryProgressDrawable = new GradientDrawable();
            secondaryProgressDrawable.setShape(GradientDrawable.RECTANGLE);
            secondaryProgressDrawable.setStroke(getResources().getDimensionPixelSize(DimenRes.seekBarStroke), Color.parseColor("#00000000"));
            secondaryProgressDrawable.setCornerRadius(getResources().getDimensionPixelSize(DimenRes.seekBarCornerRadius));
            secondaryProgressDrawable.setColor(ButtonDrawables.getAccentColor(AdrApp.SingletonManager.getInstance().getDesign()));

            Drawable progress;
            // SeekBar sets the progress layer's level from its progress, and the ClipDrawable
            // shows that share of the accent shape from the start or end edge.
            if (!AdrApp.SingletonManager.getInstance().isItemReady()) {
                progress = new ClipDrawable(secondaryProgressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
            } else {
                progress = new ClipDrawable(secondaryProgressDrawable, Gravity.END, ClipDrawable.HORIZONTAL);
            }

            Drawable[] progressDrawables = {progressDrawable, progress};

            LayerDrawable progressLayerDrawable = new LayerDrawable(progressDrawables);
            // The background and progress ids let SeekBar find the layer whose level follows the
            // progress.
            progressLayerDrawable.setId(0, android.R.id.background);
            progressLayerDrawable.setId(1, android.R.id.progress);
            progressLayerDrawable.setDrawableByLayerId(android.R.id.background, progressDrawable);
            progressLayerDrawable.setDrawableByLayerId(android.R.id.progress, progress);
            seekBar.setProgressDrawable(progressLayerDrawable);
            seekBar.getProgressDrawable().setBounds(bounds);

            // The bar starts at the model's current page, for example page 5 of 11 at 500.
            seekBar.setProgress(progressFromPage(pageModel.getCurrentPageIndex()));
        } else {
            seekBar.setVisibility(View.GONE);
            // Clones the current constraints and ties the action button's bottom to the thumbnail
            // strip's top with the configured margin, taking the space the hidden seek bar leaves.
            ConstraintSet set = new ConstraintSet();
            set.clone(controlsLayout);
            set.connect(IdRes.actionButton, ConstraintSet.BOTTOM, IdRes.thumbsBar, ConstraintSet.TOP, getResources().getDimensionPixelSize(DimenRes.actionButtonMargin));
            set.applyTo(controlsLayout);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only PageProgressEvent notifications from a DocumentView move the bar; every other
        // notification is ignored.
        if (observable instanceof DocumentView) {
            if (o instanceof PageProgressEvent) {
                PageProgressEvent event = (PageProgressEvent)o;
                seekBar.setProgress(progressFromPage(event.page));
            }
        }
    }

    /**
     * Without articles and with a non-scrollable model, the button gets the selected-background
     * icon and default label; in every other case it gets the activated icon and the articles
     * label. Labels change only on large screens, and the remaining styling is applied in both
     * cases.
     */
    public void updateNavButton(Context context, ReaderStyle design) {
        Drawable actionIcon = null;
        if (!AdrApp.SingletonManager.getInstance().hasArticles() && !pageModel.isScrollable()) {
            actionIcon = ButtonDrawables.loadSelectedBackground(design, getContext());
            if (getResources().getBoolean(BoolRes.largeScreen)) {
                actionButton.setText(StringRes.actionLabelDefault);
            }
        } else {
            actionIcon = ButtonDrawables.loadActivatedBackground(design, getContext());
            if (getResources().getBoolean(BoolRes.largeScreen)) {
                actionButton.setText(StringRes.actionLabelArticles);
            }
        }

        actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, actionIcon, null);
        actionButton.setBackground(ButtonDrawables.createRippleDrawable(context));
        actionButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
        actionButton.setCompoundDrawablePadding((int)getResources().getDimension(DimenRes.actionButtonDrawablePadding));
        actionButton.setTypeface(ButtonDrawables.getTypefaceMedium(design));
    }

    public int currentSwitchMode() {
        // Reports 2 when the switch is on or has not been looked up yet, and 1 otherwise, matching
        // the values the toggle listener sends.
        return (modeSwitch == null || modeSwitch.getIsOn()) ? 2 : 1;
    }

    /**
     * Moves the strip to the model's current page without animation; a negative page, or a strip
     * not yet created, leaves it unchanged.
     */
    public void syncThumbsToPage() {
        if (thumbsBar != null) {
            int position = pageModel.getCurrentPage();
            if (position >= 0) {
                thumbsBar.selectPage(position, false);
                return;
            }
        }
    }

    public void setActivityRef(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    /** The articles of the document changed: the action button is set again for them. */
    public void setActivityRef(Context context, ReaderStyle design) {
        updateNavButton(context, design);
    }

    /** The top bar finished showing: the thumbnail bar is brought to the current page. */
    public void onTopBarShown() {
        syncThumbsToPage();
    }
}
