/*
 * Runs a page reader screen. It puts a page fragment in a container and slides a top bar, an
 * article preview bar and an articles button in and out by swapping ConstraintSet anchors inside
 * animated TransitionManager changes. Opening an article adds a tagged ArticlePagerFragment and
 * suspends the pages listed by getLinks; collapsing that panel removes it and resumes them. The
 * flags articleMode, uiVisible, chromeShown, chromeHidden and bottomBarShown are written by
 * hideChrome and showChrome and read by toggleChrome and the callbacks. Scroll taps carrying a
 * page go to a single-thread LinkLookupTask whose result comes back through onLinkFound, while
 * observer events from the document and publication refresh the bar and button.
 */
package com.tornemex.adr;

import app.bookdata.Article;
import app.document.DocumentView;
import app.document.Link;
import app.document.PdfFileDocument;
import app.document.Publication;
import app.document.RichDocument;
import app.document.Source;
import app.document.TileDocument;

import app.events.ArticleChangeEvent;
import app.events.BookmarkChangedEvent;
import app.events.ConnectionEvent;
import app.events.PageProgressEvent;
import app.events.StreamingErrorEvent;

import app.pdf.preview.ArticlePreviewView;
import app.pdf.preview.BottomControlsView;
import app.pdf.preview.PageDragCallback;

import app.readmode.ReadModeSettings;

import res.BoolRes;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import app.resource.WindowHelper;

import app.theme.ButtonDrawables;
import log.Logger;
import app.theme.WeakObserverProxy;

import app.worker.LinkLookupTask;
import app.worker.PageController;

import tile.TileManager;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornemex.adr.view.article.ArticlePagerFragment;
import com.tornemex.adr.view.page.PageFragment;
import com.tornemex.adr.view.page.PageViewPager;
import com.tornemex.adr.view.tableOfContent.TocMainFragment;
import com.tornemex.adr.view.widget.TextImageButton;
import com.radaee.pdf.Global;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ADRPageActivity extends AbstractReaderActivity
        implements
        PageDragCallback,
        Observer,
        TocMainFragment.TocHost,
        PageFragment.PageActionCallback,
        DocumentView.Listener,
        BottomControlsView.BottomControlsListener, ArticlePagerFragment.ArticlePagerListener,
        ArticlePreviewView.ArticlePreviewListener, LinkLookupTask.LinkLookupListener {

    /**
     * Despite its type name this view sits at the top: addTopBar anchors it to the root's top
     * edge, and the insets listener grows its height by the notch space.
     */
    private BottomControlsView topBar;

    /**
     * Created only by addOverlayViews, and only when the publication has articles, so every use
     * checks it for null.
     */
    private ArticlePreviewView bottomBar;

    /**
     * Created once in addOverlayViews; a click opens the first article found for the pages
     * currently listed by the document.
     */
    private TextImageButton articleButton;
    private ViewGroup pageContainer;


    private PageViewPager pageViewPager;

    private PageFragment pageFragment;

    private ConstraintLayout rootLayout;

    /**
     * Static, so it is shared by every instance; onCreate sets it to true and onResume clears it
     * only in the branch where the style is disabled, so that branch posts addTopBar once per
     * creation.
     */
    private static boolean startupPending = true;

    /**
     * Set by hideChrome from articleFromClosed and cleared by showChrome only when the top bar was
     * not moved.
     */
    private boolean chromeHidden = false;
    /**
     * hideChrome sets this to true, and showChrome keeps it only while article mode is on;
     * together with articleMode it decides showTopBar.
     */
    private boolean chromeShown = false;

    /**
     * Records whether hideChrome ran in article mode, which means the bottom bar was anchored to
     * the root's bottom edge; showChrome and onPanelExpanded reset it to false.
     */
    private boolean bottomBarShown = false;

    /**
     * Both flags are reread from the setup on each addOverlayViews call and passed to
     * getArticlesForPage by collectArticles.
     */
    private boolean statusBarFlag = false;
    private boolean navBarFlag = false;
    /**
     * True from openArticle until onPanelCollapsed; closeArticle alone leaves it set.
     */
    private boolean articleMode = false;
    /**
     * Stays 0, Configuration.ORIENTATION_UNDEFINED, until onCreate copies the real orientation;
     * onConfigurationChanged keeps it current for getOrientationResources.
     */
    private int orientation = 0;
    private ExecutorService executor;
    /**
     * Copied from setup.isShowPageNumber() in onCreate; when false, every scroll callback just
     * toggles the chrome.
     */
    private boolean asyncLookupEnabled = false;
    /**
     * The most recent lookup handed to the executor; onLinkFound ignores any task that is not this
     * one.
     */
    private LinkLookupTask pendingTask;


    /**
     * Set to true by hideChrome and to false by showChrome, so toggleChrome always picks the
     * opposite of the last call.
     */
    private boolean uiVisible = false;
    public static final int NO_PAGE = 0;

    /**
     * Both handlers are static and post to the main looper, so onPause clears the callbacks posted
     * by any instance of the activity.
     */
    private static final Handler delayHandler = new Handler(Looper.getMainLooper());
    private static final Handler refreshHandler = new Handler(Looper.getMainLooper());

    private void addTopBar() {
        // The placeholder is swapped for the real bar at the same child index, which keeps the
        // bar's place in the drawing order that the layout file gave it.
        final View oldTopBar = rootLayout.findViewById(IdRes.topBarPlaceholder);
        final int tocIndex = rootLayout.indexOfChild(oldTopBar);
        rootLayout.removeView(oldTopBar);

        topBar = new BottomControlsView(this);
        topBar.setId(View.generateViewId());
        // Converts 3 dp to pixels for the current display density; on a density of 2.0 this gives
        // 6 px.
        topBar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        topBar.setVisibility(View.VISIBLE);

        rootLayout.addView(topBar, tocIndex);

        ConstraintLayout.LayoutParams tocLayoutParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        tocLayoutParams.height = getResources().getDimensionPixelOffset(DimenRes.topBarHeight);
        // A width of 0 is match-constraint in ConstraintLayout, so the left and right connections
        // below stretch the bar across the root.
        tocLayoutParams.width = 0;
        topBar.setLayoutParams(tocLayoutParams);

        // The top bar starts above the root layout, out of sight
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Anchoring the bar's bottom to the root's top places it just outside the root's bounds;
        // hideChrome later moves it inside by anchoring its top instead.
        constraintSet.connect(topBar.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(topBar.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(topBar.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(rootLayout);

        if (topBar != null) topBar.setListener(this);

        // Mode 0 is the page mode; openArticle switches the bar to mode 1 and onPanelCollapsed
        // sets it back to 0.
        if (getDocument() != null)
            topBar.setMode(0, getDocument());
    }


    //region Article mode

    private void openArticle(Article article) {
        // The article panel is always looked up by the tag "adr_articles", the same tag used when
        // adding it here, in closeArticle, onPanelCollapsed and the insets listener.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (articleMode) {
            // Already open, replace content
            ArticlePagerFragment items = (ArticlePagerFragment)
                    fragmentManager.findFragmentByTag("adr_articles"
                    );
            // While in article mode, a null lookup means nothing is updated and the selected
            // article is dropped silently.
            if (items != null) {

                items.setArticle(article);
                items.setNavigator(getDocument());
                items.showArticle(article);
            }

        } else {
            // The flag is set before the fragment is added, so callbacks that fire during the add
            // already see article mode.
            articleMode = true;
            if (topBar != null) {
                topBar.setMode(1, getDocument());
            }

            ArticlePagerFragment items = (ArticlePagerFragment)
                    fragmentManager.findFragmentByTag("adr_articles"
                    );
            if (items == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                items = new ArticlePagerFragment();
                items.setArticle(article);
                items.setNavigator(getDocument());

                // commit() only schedules the add, so the fragment is attached later on the main
                // thread; a second openArticle before that runs finds no tag and adds nothing only
                // because articleMode is already true.
                transaction.add(IdRes.articleContainer, items, "adr_articles");
                transaction.setTransitionStyle(FragmentTransaction.TRANSIT_NONE);
                transaction.setReorderingAllowed(true);
                transaction.commit();
            } else {
                Logger.warn("ADRPageActivity", "Article mode is already displayed");
            }
            // Runs hideChrome while articleMode is true, so the bottom bar is anchored inside the
            // root and bottomBarShown becomes true.
            hideChromeDefault();

            // Every page id from getLinks is suspended while the article panel is open;
            // onPanelCollapsed resumes the same ids, and any exception here is swallowed so the
            // article still opens.
            try {
                // Suspend all open pages
                DocumentView view = getDocument();
                if (view != null) {
                    List<Integer> ids = view.getLinks();
                    for (Integer id : ids)
                        AdrApp.SingletonManager.getInstance().suspendPage(id);
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Inner (non-static) listener so it can call collectArticles and openArticleById on this
     * activity.
     */
    class OpenFirstArticleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ArrayList<Article> items = collectArticles();
            // With no articles for the listed pages the click does nothing; updateArticleButton
            // normally hides the button in that case.
            if (!items.isEmpty()) {
                openArticleById(items.get(0).getId());
            }
        }

    }
    //endregion

    private void addOverlayViews(ReaderStyle design) {

        // Without articles neither the bottom bar nor the article button is created, and both
        // fields stay null.
        if (AdrApp.SingletonManager.getInstance().hasArticles()) {

            statusBarFlag = AdrApp.SingletonManager.getInstance().getSetup().isStatusBarFlag();
            navBarFlag = AdrApp.SingletonManager.getInstance().getSetup().isNavBarFlag();

            // The null check keeps this to a single creation even though onResume and the
            // publication observer call addOverlayViews repeatedly.
            if (bottomBar == null) {

                final View oldBottomNavBar = rootLayout.findViewById(IdRes.bottomBarPlaceholder);
                final int bottomIndex = rootLayout.indexOfChild(oldBottomNavBar);
                rootLayout.removeView(oldBottomNavBar);

                // Built with the base context rather than the activity, unlike the top bar and
                // button.
                bottomBar = new ArticlePreviewView(
                        getBaseContext()
                );
                bottomBar.setId(View.generateViewId());
                bottomBar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
                bottomBar.setVisibility(View.VISIBLE);

                rootLayout.addView(bottomBar, bottomIndex);

                ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) bottomBar.getLayoutParams();
                bottomLayoutParams.height = getResources().getDimensionPixelOffset(DimenRes.bottomBarHeight);
                bottomLayoutParams.width = 0;
                bottomBar.setLayoutParams(bottomLayoutParams);

                // The bottom bar starts below the root layout, out of sight
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                // Anchoring the bar's top to the root's bottom starts it outside the root;
                // hideChrome in article mode anchors its bottom to pull it in.
                constraintSet.connect(bottomBar.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.BOTTOM, 0);
                constraintSet.connect(bottomBar.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
                constraintSet.connect(bottomBar.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
                constraintSet.applyTo(rootLayout);
                if (bottomBar != null) bottomBar.setListener(this);
            }

            // TextImageButton
            //region articleButton
            if (articleButton == null) {
                final View oldArticlesButton = rootLayout.findViewById(IdRes.articleButtonPlaceholder);
                final int tocIndex = rootLayout.indexOfChild(oldArticlesButton);
                rootLayout.removeView(oldArticlesButton);

                articleButton = new TextImageButton(this);
                articleButton.setId(View.generateViewId());

                final int padding = getResources().getDimensionPixelSize(DimenRes.articleButtonPadding);
                articleButton.setPadding(padding, padding, padding, padding);
                articleButton.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
                articleButton.setTypeface(ButtonDrawables.loadTypeface(design));

                rootLayout.addView(articleButton, tocIndex);

                int margin = getResources().getDimensionPixelOffset(DimenRes.articleButtonMargin);
                ConstraintLayout.LayoutParams buttonParams = (ConstraintLayout.LayoutParams) articleButton.getLayoutParams();
                buttonParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                buttonParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                // A vertical bias of 0 pushes the button to the start of any vertical chain, which
                // matters when hideChrome connects its top edge as well.
                buttonParams.verticalBias = 0.0f;
                buttonParams.bottomMargin = getResources().getDimensionPixelOffset(DimenRes.articleButtonMargin);
                buttonParams.rightMargin = getResources().getDimensionPixelOffset(DimenRes.articleButtonMargin);
                buttonParams.topMargin = margin;
                buttonParams.leftMargin = getResources().getDimensionPixelOffset(DimenRes.articleButtonInset);
                articleButton.setLayoutParams(buttonParams);

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                // The button rests at the bottom-left of the root, lifted by the
                // articleButtonMargin.
                constraintSet.connect(articleButton.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM, margin);
                constraintSet.connect(articleButton.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
                constraintSet.applyTo(rootLayout);

                articleButton.setOnClickListener(new OpenFirstArticleListener());
            }
            updateArticleButton();
            //endregion

        }
    }

    /**
     * Asks the panel to dismiss itself; articleMode is not cleared here, that happens in
     * onPanelCollapsed.
     */
    private void closeArticle() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ArticlePagerFragment items = (ArticlePagerFragment)
                fragmentManager.findFragmentByTag("adr_articles");
        if (items != null) {
            items.dismissArticle();
        } else {
            Logger.warn("ADRPageActivity", "Article mode is not displayed at the moment");
        }
    }

    /**
     * Collect all articles related to the current open pages
     *
     * @return An array list containing articles
     */
    private ArrayList collectArticles() {
        // An empty list is returned when there is no document or no publication, so callers can
        // test isEmpty without null checks.
        ArrayList items = new ArrayList<Article>();

        // Avoid potential crash
        DocumentView target = getDocument();
        if (target == null) {
            return items;
        }

        // getLinks yields zero-based page ids, and the publication is queried with id + 1; id 0
        // asks for the articles of page 1.
        List<Integer> ids = target.getLinks();
        if (AdrApp.getArticle() != null) {
            for (Integer id : ids) {
                List<Article> content = AdrApp.getArticle().getArticlesForPage(
                        id + 1,
                        navBarFlag,
                        statusBarFlag
                );

                for (Article target1 : content) {
                    // contains relies on Article.equals, so an article spanning pages 3 and 4 is
                    // listed once, at the place it was first met.
                    if (!items.contains(target1)) {
                        items.add(target1);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Chooses one id and passes it to setZoomLevel: the first id for modes 0 and 1, the second for
     * mode 2. With ids [4, 5], mode 2 gives setZoomLevel(5) and mode 1 gives setZoomLevel(4); mode
     * 2 with a single id does nothing.
     */
    private void selectPages(List ids, final int displayMode) {
        for (int i = 0; i < ids.size(); i++) {
            if (((displayMode == 0 || displayMode == 1) && i == 0) || (displayMode == 2 && i == 1)) {
                if (getDocument() != null)
                    getDocument().setZoomLevel((Integer) ids.get(i));
            }

        }

    }

    @Override
    public void onSecondaryAction() {

        try {
            // 2 when not in single-page mode, otherwise 1.
            final int displayMode = (!AdrApp.SingletonManager.getInstance().isSinglePageMode()) ? 2 : 1;
            if (getDocument() != null) {
                List items = getDocument().getLinks();
                // The computed mode is used only when the scroll position is 2 and more than one
                // id is listed; otherwise mode 0 picks the first id, so a single-id list never
                // reaches mode 2.
                selectPages(items, (getDocument().getScrollPosition() == 2) && items.size() != 1 ? displayMode : 0);
            }

        } catch (Exception e) {

        }
        // Runs even when the lookup above threw, so the bar always reflects the current document.
        refreshTopBar();
    }


    @Override
    public void onDragStart() {
        // During a drag the bars are moved out of the root and return when the drag ends.
        showChrome(false);
    }

    @Override
    public void onDragEnd() {
        hideChromeDefault();
    }

    /**
     * Moves the top bar back above the root, moves the page container and bottom bar under new
     * anchors, and ORs immersive flags into the current system UI flags; delayedAffordances adds a
     * 1000 ms start delay. After it runs uiVisible is false, so the next toggleChrome calls
     * hideChrome.
     */
    private void showChrome(boolean delayedAffordances) {
        final boolean articleFromClosed = articleMode == false;
        // articleFromClosed is simply !articleMode, so this reduces to !(articleMode &&
        // chromeShown): the top bar moves unless article mode is on and chromeShown is still true.
        final boolean showTopBar = !(articleMode && chromeShown && !articleFromClosed);

        // The old flag is copied because the flags are reassigned at the end, after the transition
        // has been set up.
        final boolean bottomShown = bottomBarShown;
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setDuration(250).setInterpolator(new LinearInterpolator());
        if (delayedAffordances) {
            transitionSet.setStartDelay(1000);
        }

        int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();

        // Display mode 2 leaves the system UI flags untouched; mode 1, or any mode outside article
        // mode, adds the fullscreen set.
        if (design.getDisplayMode() != 2) {

            if (articleFromClosed || design.getDisplayMode() == 1)
                uiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;

            if (showTopBar || bottomShown) {
                uiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
        }

        // Flags are only ORed in here, so an earlier state is kept and zero means there is nothing
        // to write.
        if (uiVisibility != 0) {
            getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        }


        // Move the articles button back to the bottom of the root layout
        if (AdrApp.SingletonManager.getInstance().hasArticles() == true && showTopBar == true) {

            if (articleButton != null) {

                // The duration scales with the share of the container the button crosses. With a
                // 1000 px container, a 100 px button and a 50 px margin, dy is 1000 - 200 = 800,
                // the ratio 0.8 and the duration 200 ms; a container of height 0 falls back to 250
                // ms.
                float dy = pageContainer.getHeight() -
                        (articleButton.getHeight() + getResources().getDimension(DimenRes.articleButtonMargin) + getResources().getDimension(DimenRes.articleButtonMargin));
                float ratio = (float) dy / (float) pageContainer.getHeight();
                long duration = (pageContainer.getHeight() > 0) ? (long) (250 * Math.abs(ratio)) : 250;

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                constraintSet.clear(articleButton.getId(), ConstraintSet.TOP);
                // Reconnects the button's bottom edge to the root's bottom, using
                // articleButtonInset as the margin here, not the articleButtonMargin that
                // addOverlayViews set.
                constraintSet.connect(articleButton.getId(), ConstraintSet.BOTTOM, IdRes.root, ConstraintSet.BOTTOM,
                        getResources().getDimensionPixelSize(DimenRes.articleButtonInset));

                Transition moveArticlesButton = new ChangeBounds();
                moveArticlesButton.addTarget(articleButton);
                moveArticlesButton.setDuration(duration);
                transitionSet.addTransition(moveArticlesButton);

                constraintSet.applyTo(rootLayout);
            }
        }


        if (articleFromClosed) {
            if (topBar != null) {
                Transition moveSearchBox = new ChangeBounds();
                moveSearchBox.addTarget(topBar);
                moveSearchBox.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    // Only outside article mode is the page fragment told that the top bar was
                    // shown when this transition ends.
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        if (articleMode == false) {
                            pageFragment.onTopBarShown();
                        }
                    }
                });
                transitionSet.addTransition(moveSearchBox);
            }

        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);

        if (showTopBar == true) {
            Transition contentMove = new ChangeBounds();
            contentMove.addTarget(pageContainer);
            transitionSet.addTransition(contentMove);

            // The container's bottom anchor is cleared before its top is tied to the root's
            // bottom, so only one vertical anchor stays in the set.
            constraintSet.clear(IdRes.pageContainer, ConstraintSet.BOTTOM);
            constraintSet.connect(IdRes.pageContainer, ConstraintSet.TOP, IdRes.root, ConstraintSet.BOTTOM, 0);
        }

        if (bottomShown == true && bottomBar != null) {

            Transition bottomMove = new ChangeBounds();
            bottomMove.addTarget(bottomBar);
            transitionSet.addTransition(bottomMove);
            constraintSet.clear(bottomBar.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(bottomBar.getId(), ConstraintSet.TOP, IdRes.root, ConstraintSet.BOTTOM, 0);
        }

        if (articleFromClosed && topBar != null) {
            constraintSet.clear(topBar.getId(), ConstraintSet.TOP);
            // Outside article mode the top bar's bottom goes back to the root's top, the same
            // off-screen spot that addTopBar gave it.
            constraintSet.connect(topBar.getId(), ConstraintSet.BOTTOM, IdRes.root, ConstraintSet.TOP);
        }

        // The constraints are applied before beginDelayedTransition is called; ChangeBounds
        // animates the bounds difference of the targeted views on the next layout pass.
        constraintSet.applyTo(rootLayout);
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);

        uiVisible = false;
        // chromeShown survives only in article mode, and bottomBarShown always ends false because
        // bottomShown holds its old value, so (!b & b) is false.
        chromeShown = articleMode & chromeShown;
        chromeHidden = !showTopBar & chromeHidden;
        bottomBarShown = (!bottomShown) & bottomBarShown;
    }

    //region Hide chrome
    private void hideChrome(boolean delayed, boolean showAgain) {
        // Both are captured up front because the listener below runs after the transition and
        // articleMode may have changed by then.
        final boolean alreadyArticleMode = articleMode;
        final boolean articleFromClosed = articleMode == false;
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setDuration(250).setInterpolator(new LinearInterpolator());
        if (delayed) {
            transitionSet.setStartDelay(1000);
        }

        // Move articles button if visible
        if (articleFromClosed && AdrApp.SingletonManager.getInstance().hasArticles() && articleButton != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.clear(articleButton.getId(), ConstraintSet.TOP);
            constraintSet.connect(articleButton.getId(), ConstraintSet.TOP, IdRes.pageContainer, ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(DimenRes.articleButtonMargin) + getResources().getDimensionPixelSize(DimenRes.articleButtonOffset) / 2
            );

            float dy = pageContainer.getHeight() -
                    (articleButton.getHeight() + getResources().getDimension(DimenRes.articleButtonMargin) + getResources().getDimension(DimenRes.articleButtonMargin));
            float ratio = (float) dy / (float) pageContainer.getHeight();
            long duration = (pageContainer.getHeight() > 0) ? (long) (250 * Math.abs(ratio)) : 250;

            Transition moveArticlesButton = new ChangeBounds();
            moveArticlesButton.addTarget(articleButton);
            moveArticlesButton.setDuration(duration);
            transitionSet.addTransition(moveArticlesButton);
            constraintSet.applyTo(rootLayout);
        }

        // Hide status bar and navigation bar
        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();

        // Mode 1 hides both system bars with immersive mode; mode 0 only lays out under them and
        // hides navigation, and mode 2 skips all system UI changes.
        if (design.getDisplayMode() != 2) {

            int uiVisibility;
            if (design.getDisplayMode() == 1)
                uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            else
                uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            // Translucent status is cleared and bar backgrounds drawn by the window, so the
            // transparent colours below make content show through both bars.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            this.getWindow().setNavigationBarColor(Color.TRANSPARENT);

            this.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);

            // The first hide in mode 0 switches the design to mode 1, so every later showChrome,
            // hideChrome and onResume takes the mode 1 branches.
            if (design.getDisplayMode() == 0)
                design.setDisplayMode(1);
        }

        if (topBar != null) {
            Transition moveSearchBox = new ChangeBounds();
            moveSearchBox.addTarget(topBar);

            // The listener is added to the whole set, not only to the top bar move, and only when
            // a top bar exists, so showAgain has no effect without a top bar.
            transitionSet.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Re-showing chains into showChrome(true), which starts after a 1000 ms delay.
                    if (showAgain) {
                        showChrome(true);
                    }
                    // Outside article mode the container gets a full relayout; in article mode
                    // only the bottom bar is relaid out and the container redrawn.
                    if (articleMode == false) {
                        pageContainer.requestLayout();
                        pageContainer.invalidate();

                    } else {
                        if (bottomBar != null) bottomBar.requestLayout();

                        pageContainer.invalidate();

                    }
                }

            });
            transitionSet.addTransition(moveSearchBox);
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);

        if (articleFromClosed) {
            Transition contentMove = new ChangeBounds();
            contentMove.addTarget(pageContainer);
            transitionSet.addTransition(contentMove);

            constraintSet.clear(IdRes.pageContainer, ConstraintSet.TOP);
            // Outside article mode the container's bottom is tied to the root's bottom after its
            // top anchor is cleared, reversing what showChrome set.
            constraintSet.connect(IdRes.pageContainer, ConstraintSet.BOTTOM, IdRes.root, ConstraintSet.BOTTOM, 0);
        }

        // The bottom bar is pulled inside the root only when article mode was on at call time,
        // which is also what bottomBarShown records below.
        if (alreadyArticleMode && bottomBar != null) {

            Transition bottomMove = new ChangeBounds();
            bottomMove.addTarget(bottomBar);
            transitionSet.addTransition(bottomMove);
            constraintSet.clear(bottomBar.getId(), ConstraintSet.TOP);
            constraintSet.connect(bottomBar.getId(), ConstraintSet.BOTTOM, IdRes.root, ConstraintSet.BOTTOM, 0);
        }

        if (topBar != null) {
            constraintSet.clear(topBar.getId(), ConstraintSet.BOTTOM);
            // The top bar always moves inside the root here, its top tied to the root's top.
            constraintSet.connect(topBar.getId(), ConstraintSet.TOP, IdRes.root, ConstraintSet.TOP);
        }

        constraintSet.applyTo(rootLayout);
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);

        // Records the state for toggleChrome and showChrome; chromeHidden is true only when this
        // ran outside article mode.
        uiVisible = true;
        chromeShown = true;
        bottomBarShown = alreadyArticleMode;
        chromeHidden = articleFromClosed;
    }

    /**
     * Immediate and one-shot: no start delay and no re-show at the end.
     */
    private void hideChromeDefault() {
        hideChrome(false, false);
    }

    public void toggleChrome() {
        if (uiVisible) {
            showChrome(false);
        } else {
            hideChromeDefault();
        }
    }
    //endregion

    @Override
    public void onPageChanged(int newPageNo) {
        // Without a bound pager the change is ignored, including the bar refresh.
        if (pageViewPager != null) {
            pageViewPager.refreshAdapter(getSupportFragmentManager());
            refreshTopBar();
            pageFragment.updateSwitchVisibility(getOrientationResources());
        }

    }

    @Override
    public void onLeftAction() {
        onBackPressed();
    }

    @Override
    public void setVisibleInOrientation(boolean visible, int orientation) {
        // The parameter hides the orientation field. In portrait, becoming visible while uiVisible
        // is false runs hideChrome, which brings the bars in.
        if (visible && (orientation == Configuration.ORIENTATION_PORTRAIT) && !uiVisible) {
            hideChromeDefault();
        }
        if (topBar != null) topBar.updateVisibility(visible, orientation);
        if (!visible) {
            refreshTopBar();
        }
    }

    @Override
    public void onPanelCollapsed() {
        // Removing the panel here is what really ends article mode; closeArticle only asks the
        // panel to dismiss itself.
        FragmentManager fragmentManager = getSupportFragmentManager();
        ArticlePagerFragment items = (ArticlePagerFragment)
                fragmentManager.findFragmentByTag("adr_articles");
        if (items != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(items);
            transaction.setTransitionStyle(FragmentTransaction.TRANSIT_NONE);
            transaction.commit();
            showChrome(false);
            if (topBar != null) topBar.setMode(0, getDocument());
        } else {
            Logger.warn("ADRPageActivity", "Article mode is not displayed at the moment");
        }
        // Cleared even when no panel was found, so the activity cannot stay in article mode with
        // no panel present.
        articleMode = false;
        try {
            // Resume all open pages
            DocumentView view = getDocument();
            if (view != null) {
                List<Integer> ids = view.getLinks();
                for (Integer id : ids) {
                    AdrApp.SingletonManager.getInstance().resumePage(id);
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPanelExpanded() {
        // Acts only while the bottom bar is anchored inside the root, and clears the flag first so
        // a repeated call does nothing.
        if (bottomBar != null && bottomBarShown) {

            bottomBarShown = false;

            TransitionSet transitionSet = new TransitionSet();
            transitionSet.setDuration(250).setInterpolator(new LinearInterpolator());

            int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            if (AdrApp.SingletonManager.getInstance().getDesign().getDisplayMode() != 2) {
                // Adds the sticky immersive and hidden navigation flags unless display mode is 2.
                uiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }

            if (uiVisibility != 0) {
                getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            }

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);

            Transition bottomMove = new ChangeBounds();
            bottomMove.addTarget(bottomBar);
            transitionSet.addTransition(bottomMove);
            // The bar's top is tied to the root's bottom again, which moves it out of the root.
            constraintSet.clear(bottomBar.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(bottomBar.getId(), ConstraintSet.TOP, IdRes.root, ConstraintSet.BOTTOM, 0);

            constraintSet.applyTo(rootLayout);
            TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
        }
    }


    @Override
    public void onPagerReady() {
        hideChromeDefault();
    }

    @Override
    public void onArticleSelected(Article article) {
        if (bottomBar != null) bottomBar.showPages(article);
        // The bottom bar shows the article's pages before the selection is passed to the app
        // singleton.
        AdrApp.SingletonManager.getInstance().selectArticle(article.getId());
    }

    @Override
    public void onBookmarkSelected(Article article) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The list fragment is whatever occupies listContainer; it is removed before the article
        // opens, and commit applies the removal later.
        Fragment listFragment = fragmentManager.findFragmentById(IdRes.listContainer);
        if (listFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(listFragment);
            transaction.commit();
        }
        openArticle(article);
    }

    @Override
    public void onPreviewClick() {
        closeArticle();
    }


    @Override
    public void onPageSelected(final int pageNumber) {
        // Uses closeArticle, so articleMode is cleared only once the panel collapses.
        if (articleMode == true) {
            closeArticle();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment listFragment = fragmentManager.findFragmentById(IdRes.listContainer);
        if (listFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(listFragment);
            transaction.commit();
        }

        // The page is enabled with the inverse of articleMode as it stands after closeArticle
        // returns.
        getDocument().setPageEnabled(pageNumber, (articleMode == true) ? false : true);
    }

    @Override
    public void closeToc() {
        onBackPressed();
    }

    /** A page could not be shown (also the page-render error of the pager, onPageSelected2). */
    public void onPageSelectedError(int pageNumber) {
        String toastText = getString(StringRes.documentError);
        // No toast is shown while the activity is finishing; a RuntimeException from the toast is
        // logged instead of thrown.
        if (!isFinishing()) {
            try {
                Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
            } catch (
                    RuntimeException e) {
                Log.e("ADRPageActivity", e.getMessage());
            }
        }
    }


    /** The pager could not render a page (the value is the render error's ordinal). */
    @Override
    public void onPageSelected2(int error) {
        onPageSelectedError(error);
    }

    /** The page fragment found no document to show. */
    public void refreshPage(int pageNumber) {
        onPageSelectedError(pageNumber);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ADRPageActivity.class);
        return intent;
    }


    //region Article button

    private void updateArticleButton() {
        if (AdrApp.SingletonManager.getInstance().hasArticles() && articleButton != null) {
            ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
            ArrayList<Article> articles = collectArticles();
            if (articles.size() == 0) {
                articleButton.setVisibility(View.GONE);
            } else {

                articleButton.setBackground(ButtonDrawables.createButtonBackground(
                        getApplicationContext(),
                        design
                ));
                articleButton.setImageDrawable(ButtonDrawables.loadSecondaryIcon(design, this));

                articleButton.setText(StringRes.articles);
                articleButton.setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion

//region Initialization
    private void refreshTopBar() {
        if (topBar != null) topBar.refresh(getDocument());
    }

    @Override
    protected Source createDocumentManager(final Class type) {
        // Returns null when the document type has no matching manager, after logging a warning.
        Source documentManager = null;
        Class useType = type;

        // A RichDocument is resolved to the class of the PDF document it holds, so it takes the
        // same branches as a plain file or tile document.
        if (type == RichDocument.class) {
            useType = ((RichDocument) AdrApp.SingletonManager.getInstance().getCurrentItem()).getPdfDocument().getClass();
        }

        if (useType == PdfFileDocument.class) {
            documentManager = PageController.PageControllerHolder.getInstance();

        } else if (useType == TileDocument.class) {
            final TileManager tileManager = TileManager.TileManagerSingleton.getInstance();
            documentManager = tileManager;
            // The tile manager is a shared singleton, so a book is set only when it has none and a
            // PDF document exists; an existing book is kept.
            if (!tileManager.hasBook() && AdrApp.getPdfDocument() != null) {
                ADRSetupParameter setup = AdrApp.SingletonManager.getInstance().getSetup();
                boolean showPreviews = setup.isPreviewEnabled();

                tileManager.setBook(
                        AdrApp.getPdfDocument(),
                        showPreviews,
                        setup.isShowThumbnails(),
                        getApplicationContext()
                );
            }

        } else {
            Logger.warn("ADRPageActivity", "The current document doesn't match with the current activity");
        }

        return documentManager;
    }
//endregion

    //region Rotation
    public Resources getOrientationResources() {
        // Only the orientation is set on the Configuration, so the resources differ from the
        // activity's only in orientation qualifiers; before onCreate the field is 0 and no
        // orientation is given.
        Configuration configuration = new Configuration();
        configuration.orientation = orientation;
        Context configurationContext = getBaseContext().createConfigurationContext(configuration);
        return configurationContext.getResources();
    }


    /**
     * Picks the value passed to the document's setRotation. It stays 0 unless the layout-mode
     * boolean is true and forceSinglePage is false; then it is the fragment's current switch mode,
     * or 2 for book mode and 1 otherwise when no fragment exists. Landscape resources with the
     * flag set, no fragment and book mode give 2.
     */
    protected void applyLayoutMode(Resources resources) {
        if (getDocument() != null) {
            DocumentView documentView = getDocument();
            int rotation = 0;
            if (resources.getBoolean(AdrApp.SingletonManager.getInstance().getSetup().getLayoutMode())) {
                if (!resources.getBoolean(BoolRes.forceSinglePage)) {
                    if (this.pageFragment != null) {
                        rotation = (this.pageFragment.currentSwitchMode());
                    } else {
                        rotation = (ReadModeSettings.Holder.getInstance().isBookMode()) ? 2 : 1;
                    }
                }
            }
            documentView.setRotation(rotation);
        }

    }

    public int getTopBarHeight() {
        // Includes any notch space the insets listener added, because that listener enlarges the
        // same layout height.
        if (topBar == null) return 0;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        return layoutParams.height;
    }

//endregion

    public void openArticleById(String articleId)
    {
        // Without a publication nothing happens; an unknown id shows a short toast.
        Publication item = AdrApp.getArticle();
        if (item != null)
        {
            Article target = item.getArticle(articleId);
            if (target != null)
            {
                openArticle(target);
            }
            else
            {
                Toast.makeText(this, "Could not open article", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Static entry point used by the delayed runnable posted from onResume.
     */
    static void showChromeNow(ADRPageActivity context) {
        context.showChrome(false);
    }


//region Activity lifecycle

    public DocumentView getDocument() {
        // documentManager is cast without a type check; a null manager shows the error toast, so
        // every call made while it is null shows one.
        DocumentView documentView = (DocumentView) documentManager;
        if (documentView != null) {
            return documentView;
        } else {
            onPageSelectedError(-1);
            return (DocumentView) null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (documentManager == null) return;
        // TRIM_MEMORY_MODERATE and above, such as TRIM_MEMORY_COMPLETE, turn night mode on;
        // TRIM_MEMORY_BACKGROUND up to just below MODERATE turns it off; lower levels such as
        // TRIM_MEMORY_UI_HIDDEN leave it alone.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            getDocument().setNightMode(true);
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            getDocument().setNightMode(false);
        }
    }

    @Override
    public void onBackPressed() {
        TocMainFragment tocFragment = (TocMainFragment) getSupportFragmentManager()
                .findFragmentByTag("ADRTocMainFragment");
        // Back closes the article panel only when no table of contents fragment is present; with
        // the TOC open, back goes to the default handling.
        if (articleMode && tocFragment == null) {
            closeArticle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The field is updated first so getOrientationResources, called later by the page
        // fragment, sees the new orientation.
        orientation = configuration.orientation;
        applyLayoutMode(getBaseContext().createConfigurationContext(configuration).getResources());
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a current item the activity finishes right away and skips all setup, so executor
        // and views stay null for onDestroy.
        if (!AdrApp.SingletonManager.getInstance().hasItem()) {
            Log.w("ADRPageActivity", "Trying to open reader with no content. Reader would be closed");
            finish();
            return;
        }

        // A single thread runs the link lookups one at a time; onDestroy shuts it down.
        executor = Executors.newSingleThreadExecutor();
        orientation = getResources().getConfiguration().orientation;
        if (getDocument() != null) {
            getDocument().setListener(this);
        }
        final int version = Build.VERSION.SDK_INT;

        getWindow().setStatusBarColor(ButtonDrawables.getTextColor(AdrApp.SingletonManager.getInstance().getDesign()));

        if (getDocument() != null) {
            // The activity is registered as a bookmark observer through WeakObserverProxy, which
            // holds the activity by a weak reference, so the notifier does not keep a destroyed
            // activity alive.
            if (getDocument().getChangeNotifier() != null) {
                WeakObserverProxy adapter = new WeakObserverProxy(this, getDocument().getChangeNotifier());
                ArrayList<Observer> list = new ArrayList<Observer>();
                list.add(adapter);
                getDocument().setBookmarks(list);
            }
        }


        // From Android P the window may lay out into short-edge cutouts; the insets listener below
        // makes room for them.
        if (version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            WindowHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }

        applyLayoutMode(getResources());
        // requestCode is inherited from the base activity and set to 154 here.
        requestCode = 154;

        ADRSetupParameter setup = AdrApp.SingletonManager.getInstance().getSetup();
        asyncLookupEnabled = setup.isShowPageNumber();


        // When setup.isShowSearch() is true the screen is kept on; when setup.isShowBookmarks() is
        // true the window gets FLAG_SECURE, which blocks screenshots and insecure displays.
        if (setup.isShowSearch()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (setup.isShowBookmarks()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(LayoutRes.activityPage);

        ReaderStyle style = setup.getDesignParameters();

        rootLayout = findViewById(IdRes.root);
        getWindow().getDecorView().setBackgroundColor(ButtonDrawables.getBaseColor(style));
        rootLayout.setBackgroundColor(ButtonDrawables.getBaseColor(style));
        // A hardware layer is set on the root, under which all the bar transitions run.
        rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Padding with status & nav bar - Notches
        if (!getResources().getBoolean(BoolRes.disableNotchPadding)) {

            // The display mode is read once here and captured by the listener, so later changes to
            // the design do not reach it.
            int mode = style.getDisplayMode();

            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                    DisplayCutoutCompat cutout = insets.getDisplayCutout();


                    // Nothing changes until the top bar exists, so insets arriving before
                    // addTopBar leave the bar alone.
                    if (cutout != null && topBar != null && mode != 2) {
                        // Half the safe top inset is added, plus half of notchPadding in mode 1;
                        // an 80 px inset with a 40 px notchPadding in mode 1 adds 40 + 20 = 60 px
                        // to the bar height.
                        int space = cutout.getSafeInsetTop() / 2;
                        if (mode == 1)
                            space += getResources().getDimensionPixelSize(DimenRes.notchPadding) / 2;
                        ConstraintLayout.LayoutParams tocLayoutParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
                        tocLayoutParams.height = getResources().getDimensionPixelSize(DimenRes.topBarHeight)
                                + space;
                        topBar.setLayoutParams(tocLayoutParams);
                        topBar.setNotchSpace(space);
                        topBar.invalidate();

                        // Apply space to toc fragment if open
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        TocMainFragment tocFragment = (TocMainFragment) fragmentManager.findFragmentByTag("ADRTocMainFragment");
                        if (tocFragment != null && tocFragment.isVisible()) {
                            tocFragment.applyToolbarHeight(getTopBarHeight(), tocFragment.getView());

                        }

                        // Apply space to article list fragment if open
                        ArticlePagerFragment articleListFragment = (ArticlePagerFragment)
                                fragmentManager.findFragmentByTag("adr_articles");
                        if (articleListFragment != null && articleListFragment.isVisible()) {
                            articleListFragment.updatePanelMargin();
                        }

                    }
                    // The system window insets are consumed, so child views do not receive them.
                    return insets.consumeSystemWindowInsets();
                }
            });

        }

        pageContainer = (ViewGroup) findViewById(IdRes.pageContainer);
        pageViewPager = findViewById(IdRes.pageViewPager);
        pageFragment = new PageFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace puts a new PageFragment in the container on each creation, and the commit runs
        // later.
        transaction.replace(IdRes.pageContainer, pageFragment);
        transaction.commit();

        startupPending = true;

        // With the style enabled the top bar is built now and brought into view at once; otherwise
        // onResume adds it after a short delay.
        if (style.isEnabled()) {
            addTopBar();
            hideChrome(false, false);
        }

        // Observe a remote publication whose articles are not loaded yet
        Publication lazyArticles = AdrApp.getArticle();
        // A remote publication with no articles loaded yet is observed through a weak proxy;
        // update() adds the overlay views once an ArticleChangeEvent with a null article arrives.
        if (lazyArticles != null && lazyArticles.isRemote() && lazyArticles.getArticleCount() <= 0) {
            final WeakObserverProxy target = new WeakObserverProxy(this, lazyArticles);
            lazyArticles.addObserver(target);
        }
    }

    @Override
    protected void onDestroy() {
        // Document and publication are released only when the activity is really finishing, not
        // when it is recreated for a configuration change.
        if (this.isFinishing()) {
            if (getDocument() != null) {
                getDocument().release();
                if (AdrApp.getArticle() != null) {
                    AdrApp.getArticle().release();
                }
            }

            topBar = null;
            bottomBar = null;
            articleButton = null;

            Global.RemoveTmp();
            System.gc();
            AdrApp.SingletonManager.getInstance().onPageActivityClosed(this);

        }

        // These run on every destroy, so a running lookup is interrupted and its late result is
        // dropped by the pendingTask check in onLinkFound.
        if (executor != null) executor.shutdownNow();
        if (pendingTask != null) pendingTask.cancel();
        pendingTask = null;
        executor = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending chrome, top bar and pager bind callbacks are dropped while paused; onResume
        // posts them again.
        delayHandler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReaderStyle style = AdrApp.SingletonManager.getInstance().getDesign();

        // In mode 1 the full immersive flag set is applied again, since the flags may have been
        // reset while the activity was away.
        if (style.getDisplayMode() == 1)
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        applyLayoutMode(getResources());


        if (style.isEnabled()) {
            delayHandler.removeCallbacksAndMessages(null);
            // After 1.5 s the bars that onCreate brought in are moved out by showChrome.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showChromeNow(ADRPageActivity.this);
                }
            }, 1500);
        } else {
            // With the style disabled the top bar is added 100 ms after the first resume and left
            // where addTopBar puts it, outside the root.
            if (startupPending) {
                startupPending = false;
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addTopBar();
                    }
                }, 100);
            }
        }

        // The pager is bound 40 ms after each resume; onPause clears this post, so at most one
        // bind is waiting.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDocument() != null) {
                    pageViewPager.bind(getDocument(), getSupportFragmentManager());
                }
            }
        }, 40);


        addOverlayViews(style);
    }


    @Override
    public void onContentRefresh() {
        // Takes the same branch as toggleChrome, based on uiVisible.
        if (uiVisible) {
            showChrome(false);
        } else {
            hideChromeDefault();
        }
    }

    @Override
    public void onFirstCenterAction() {
        try {
            final boolean singlePageMode = AdrApp.SingletonManager.getInstance().isSinglePageMode();

            if (getDocument() != null) {
                // In single-page mode this passes 2, so selectPages picks the second id; otherwise
                // 1 picks the first.
                selectPages(getDocument().getLinks(), ((singlePageMode ? 2 : 1)));
            }
        } catch (Exception e) {
        }
        refreshTopBar();
    }
//endregion


    @Override
    public void onActionClicked() {
        // Both action callbacks open the table of contents in the same way, passing the activity
        // by weak reference.
        TocMainFragment.newInstance(this, new WeakReference<>(this), getDocument());
    }

    @Override
    public void onActionClick() {
        TocMainFragment.newInstance(this, new WeakReference<>(this), getDocument());
    }

    @Override
    public void onPageScrolled(float fraction, float offset, final int pageFraction) {
        // A pageFraction of -1 means no page, and the tap just toggles the chrome; with async
        // lookup on, the previous unfinished task is cancelled and a new one runs on the executor.
        if (pageFraction != -1 && asyncLookupEnabled) {
            try {
                LinkLookupTask previous = pendingTask;
                if (previous != null && !previous.isFinished()) {
                    pendingTask.cancel();
                }
                pendingTask = new LinkLookupTask(getDocument(), fraction, offset, pageFraction, this);
                // After onDestroy the executor is null and the exception is swallowed, so late
                // scrolls do nothing.
                executor.execute(pendingTask);
            } catch (Exception e) {

            }
            return;
        }
        toggleChrome();
    }

    @Override
    public void onLinkFound(final LinkLookupTask sender, final Link link, final int page) {
        try {
            // Only the newest, unfinished task is handled, so results from cancelled or superseded
            // lookups are dropped.
            if (pendingTask == sender && !sender.isFinished()) {
                if (!(this.documentManager == null)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DocumentView documentView = (DocumentView) documentManager;
                            // The page given by the task is zero-based; openLink receives it
                            // one-based, so page 2 is passed as 3.
                            int searchBoxOpeningPage = page + 1;
                            if (link == null) {
                                toggleChrome();
                            } else if (link.getUri() != null) {
                                AdrApp.SingletonManager.getInstance().openLink(link.getUri(), searchBoxOpeningPage);
                                AdrApp.SingletonManager.getInstance().followLink(link.getUri());
                            } else if (link.getTargetPage() != -1) {
                                documentView.setPageEnabled(link.getTargetPage(), true);
                                // Target pages are zero-based and the URI is one-based, so target
                                // 4 becomes "page:5"; Locale.ENGLISH keeps the digits ASCII
                                // whatever the device locale.
                                String uriString = String.format(Locale.ENGLISH, "page:%d", (link.getTargetPage() + 1));
                                Uri uri = Uri.parse(uriString);
                                AdrApp.SingletonManager.getInstance().openLink(uri, searchBoxOpeningPage);
                            } else {
                                Logger.warn("ADRPageActivity", "Link was detected but have any GoTo info. Please see if you have a right license for that.");
                            }

                        }
                    });
                    // Marked on the calling thread right after the runnable is posted, before the
                    // UI thread may have run it.
                    sender.markDelivered();

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof DocumentView) {
            // Page progress changes which pages are listed, so the article button is recomputed as
            // well as the bar.
            if (data instanceof PageProgressEvent) {

                updateArticleButton();
                refreshTopBar();

            } else if (data instanceof BookmarkChangedEvent) {
                refreshTopBar();

            } else if (data instanceof StreamingErrorEvent) {
                StreamingErrorEvent event = (StreamingErrorEvent) data;
                String error = "Streaming error: " + event.getMessage();
                Logger.error("ADRPageActivity", error);
                Toast.makeText(getApplicationContext(), error,
                        Toast.LENGTH_SHORT).show();
            } else if (data instanceof ConnectionEvent) {
                // The text is logged at error level and shown as a toast, although it reports a
                // connection becoming available.
                String error = "Connection is now available !! " ;
                Logger.error("ADRPageActivity", error);
                Toast.makeText(getApplicationContext(), error,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (observable instanceof Publication) {
            if (data instanceof ArticleChangeEvent) {
                // A null article in the event is the signal that articles finished loading; the
                // overlay views are then created and the page fragment gets the design.
                if (((ArticleChangeEvent) data).article == null) {
                    ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
                    if (design != null) {
                        addOverlayViews(design);
                        pageFragment.setActivityRef(this, design);

                    }

                }
            }
        }
    }


}
