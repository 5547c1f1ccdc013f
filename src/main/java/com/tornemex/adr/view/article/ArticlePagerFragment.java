/*
 * Shows the current article in a bottom panel that holds a ViewPager of ArticleFragment pages, and
 * keeps the panel, the document view and the app's open article in step. The fragment acts as its
 * own article source, page host, pull listener and swipe delegate: the adapter builds its list
 * through it, and pull gestures move the panel's top margin and fade the backdrop. setArticle and
 * setNavigator must be called before the view is created, or the view dismisses itself at once.
 * Colours follow the read-mode template through an observer that is registered only while the
 * fragment is resumed.
 */
package com.tornemex.adr.view.article;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.AdrApp;

import app.bookdata.Article;
import app.document.Publication;
import app.document.DocumentView;
import app.document.Publication;
import app.fragments.LocaleAwareFragment;
import app.palette.PullRefreshListener;
import app.readmode.ReadModeSettings;
import app.theme.ButtonDrawables;
import app.theme.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import res.BoolRes;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;

public class ArticlePagerFragment extends LocaleAwareFragment implements
        ArticleFragment.ArticleHost,
        ArticlePagerAdapter.ArticleSource,
        PullRefreshListener,
        Observer,
        CustomViewPager.SwipeDelegate {

    /**
     * Implemented by the host activity; onAttach picks it up only when the context implements it.
     */
    public interface ArticlePagerListener {
        void onArticleSelected(Article article);
        void onPanelExpanded();
        void onPanelCollapsed();
        void onPagerReady();
        void onContentRefresh();
    }

    private ConstraintLayout rootLayout;
    private ConstraintLayout panelLayout;
    private CustomViewPager viewPager;
    private ImageButton closeButton;
    /**
     * Top margin of the panel at rest, in pixels. onCreateView and updatePanelMargin replace it
     * from resources, so the 150 applies only before the view exists.
     */
    private int collapsedMargin = 150;
    private ArticlePagerListener listener;
    private Article article;
    private DocumentView navigator;
    /**
     * True while a pull gesture is moving the panel; canSwipe reads it to block page swipes during
     * the drag.
     */
    private boolean dragging = false;
    /**
     * Three worker threads handed to the pages through getExecutor and shut down in onDetach.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Builds a new list on each call from the document's sorted articles for the current
     * night-mode and hi-res settings. The list is reversed when isRtl holds, and it is empty when
     * no document is open.
     */
    private ArrayList buildArticleList() {
        ArrayList<Article> articles = new ArrayList<>();
        Publication document = AdrApp.getArticle();
        if (document == null) return articles;

        articles.addAll(document.getSortedArticles(
                AdrApp.Companion.getSingletonInstance().getSetup().getNightMode(),
                AdrApp.Companion.getSingletonInstance().getSetup().getHiResEnabled()
        ));

        if (isRtl()) Collections.reverse(articles);
        return articles;
    }

    /**
     * Reversal follows the document's paged flag, not the locale; the result is false when no
     * document is open.
     */
    private boolean isRtl() {
        Publication document = AdrApp.getArticle();
        return document != null && document.isPaged();
    }

    private void updateButtonBackground() {
        ADRSetupParameter setup = AdrApp.Companion.getSingletonInstance().getSetup();
        // opaque inverse of the template color
        int themeColor = -0x1000000 | ~ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor();
        // Taking a new mutated copy from the constant state keeps the tint from changing the
        // shared drawable that other views use.
        Drawable buttonDrawable = ButtonDrawables.loadPrimaryBackground(
                        setup.getDesignParameters(), 
                        getContext()
                )
                .getConstantState()
                .newDrawable()
                .mutate();
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);
        DrawableCompat.setTint(buttonDrawable, themeColor);
        closeButton.setBackground(buttonDrawable);
    }

    /**
     * Clearing the drawable first drops any previous background before the flat colour is set, and
     * the elevation resource gives the panel its shadow.
     */
    private void applyPanelColor(int color) {
        panelLayout.setBackground(null);
        panelLayout.setElevation(getResources().getDimension(DimenRes.panelElevation));
        panelLayout.setBackgroundColor(color);
    }

    /**
     * Blends the colour halfway to white, then replaces its alpha with the configured overlay
     * alpha when that value is above zero; for example, 0.6 gives round(153.0) = 153. A zero or
     * negative setting keeps the blended colour's own alpha.
     */
    private int withOverlayAlpha(int color) {
        float alpha = AdrApp.Companion.getSingletonInstance().getSetup().getDesignParameters().getOverlayAlpha();
        color = DisplayUtils.blendColors(color, Color.WHITE, 0.5f);
        if (alpha > 0f) {
            color = ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
        }
        return color;
    }

    /**
     * Slides the panel down to the root's full height while fading the backdrop to transparent.
     * When the animation ends or is cancelled, it reports onPanelCollapsed.
     */
    private void animatePanelClosed() {
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
        final ValueAnimator marginAnimator = ValueAnimator.ofInt(
                params.topMargin,
                rootLayout.getMeasuredHeight());
        // The duration scales with the distance left to travel. With a height of 2000, a top
        // margin of 600 and a collapsed margin of 150, (1400 * 300) / 1850 gives 227 ms.
        long animationDuration = (int) ((float) ((rootLayout.getMeasuredHeight() - params.topMargin) * 300) / (rootLayout.getMeasuredHeight() - collapsedMargin));
        marginAnimator.setDuration(animationDuration);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The margin is not changed while the panel is being laid out; that frame's value
                // is simply dropped.
                if (!panelLayout.isInLayout()) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams updatedParams = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
                    updatedParams.topMargin = value;
                    panelLayout.setLayoutParams(updatedParams);
                    panelLayout.setVisibility(View.VISIBLE);
                    panelLayout.requestLayout();
                }
            }
        });
        marginAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) {
                    listener.onPanelCollapsed();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onPanelCollapsed();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        int[] bgAlphaValues = new int[2];
        // Starts from the alpha the backdrop has at the current margin. With a margin of 600, a
        // height of 2000 and an overlay alpha of 153, 0.7 * 153 gives 107.
        bgAlphaValues[0] = (int) ((1 - (float) params.topMargin / rootLayout.getMeasuredHeight()) * Color.alpha(
                withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor())));
        bgAlphaValues[1] = 0;
        ValueAnimator bgAnimator = ValueAnimator.ofInt(bgAlphaValues);
        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The colour is read again on every frame, so a template change during the
                // animation shows at once.
                int ac = withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor());
                int back = ColorUtils.setAlphaComponent(ac, (int) animation.getAnimatedValue());
                rootLayout.setBackgroundColor(back);
            }
        });
        bgAnimator.setDuration(animationDuration);
        bgAnimator.start();
        marginAnimator.start();
    }

    /**
     * Maps the current article's document index to a pager position, mirroring it when the list is
     * reversed; for example, index 1 of 5 articles becomes 3. The article must be set, and the
     * result is 0 when there is no document.
     */
    private int getCurrentPosition() {
        Publication document = AdrApp.getArticle();
        if (document == null) return 0;

        int current = document.getArticleIndex(
                article.getId(),
                AdrApp.Companion.getSingletonInstance().getSetup().getNightMode(),
                AdrApp.Companion.getSingletonInstance().getSetup().getHiResEnabled()
        );

        return isRtl() ? (buildArticleList().size() - 1) - current : current;
    }

    /**
     * Pages run their background work on this fragment's pool of three threads.
     */
    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public boolean isReversed() {
        return isRtl();
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    /**
     * ArticleLoadCallback passes the article id here once content has been handed to the WebView,
     * and the document deletes the folder for that id. Nothing happens when no document is open.
     */
    @Override
    public void onPageUrl(String url) {
        Publication document = AdrApp.getArticle();
        if (document != null) {
            document.deleteFolder(url);
        }
    }

    public void setNavigator(DocumentView navigator) {
        this.navigator = navigator;
    }

    /**
     * Requires the view to exist, since viewPager is only assigned in onCreateView.
     */
    public void showArticle(Article target) {
        article = target;
        int position = getCurrentPosition();
        viewPager.setCurrentItem(position);
    }

    /**
     * Tablets and landscape use the resource margin. A portrait phone uses a third of the top bar
     * height plus the resource value (a 300 px bar gives 100 plus that value), but only when the
     * bar is taller than the threshold; otherwise the previous margin stays. The margin is applied
     * to the panel only on phones.
     */
    public void updatePanelMargin() {
        FragmentActivity activity = getActivity();
        Context ctx = getContext();
        // Does nothing unless the fragment is hosted by ADRPageActivity and has a context and an
        // inflated panel.
        if (!(activity instanceof ADRPageActivity) || ctx == null || panelLayout == null) return;
        int orientation = getResources().getConfiguration().orientation;
        boolean isTablet = getResources().getBoolean(BoolRes.isTablet);
        if (isTablet || orientation != Configuration.ORIENTATION_PORTRAIT) {
            collapsedMargin = getResources().getDimensionPixelSize(DimenRes.collapsedMargin);
        } else {
            int height = ((ADRPageActivity) activity).getTopBarHeight();
            if (height > getResources().getDimensionPixelSize(DimenRes.topBarThreshold)) {
                collapsedMargin = (height / 3) + getResources().getDimensionPixelSize(DimenRes.collapsedMargin);
            }
        }

        if (!isTablet && panelLayout != null) {
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
            params.topMargin = collapsedMargin;
            panelLayout.setLayoutParams(params);
            panelLayout.requestLayout();
        }
    }

    @Override
    public void onViewTouched() {
        Activity activity = getActivity();

        if (activity == null) return;

        // The listener is always called on the UI thread, and nothing happens once the fragment
        // has no activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContentRefresh();
                }
            }
        });
    }

    @Override
    public void onPullStart(ViewGroup view) { }

    /**
     * Moves the panel down by the pull offset and dims the backdrop in proportion. An offset of
     * 400 on a 2000 px root gives 0.2, so the alpha falls to 0.8 of the overlay alpha, for example
     * 122 of 153. The ratio is clamped to 0..1 for overshoot.
     */
    @Override
    public void onPullMove(ViewGroup view, int diff, int offset) {
        dragging = true;
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
        params.topMargin = collapsedMargin + offset;
        panelLayout.setLayoutParams(params);
        panelLayout.requestLayout();
        float scrollPercent = (float) offset / rootLayout.getMeasuredHeight();
        scrollPercent = Math.min(1f, Math.max(0f, scrollPercent));
        int ac = withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor());
        int back = ColorUtils.setAlphaComponent(ac, (int) ((1f - scrollPercent) * Color.alpha(ac)));
        rootLayout.setBackgroundColor(back);
    }

    /**
     * Closes the panel when it has been pulled more than a fifth of the root height below its
     * resting margin; for example, 500 px of 2000 gives 0.25. Otherwise the panel springs back to
     * collapsedMargin and the backdrop fades back up.
     */
    @Override
    public void onPullEnd(ViewGroup view) {
        dragging = false;
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
        final float scrollPercent = (float) (params.topMargin - collapsedMargin) / rootLayout.getMeasuredHeight();
        if (scrollPercent > 0.2f) {
            animatePanelClosed();
        } else {
            final ValueAnimator marginAnimator = ValueAnimator.ofInt(
                    params.topMargin,
                    collapsedMargin);
            marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!panelLayout.isInLayout()) {
                        int value = (int) animation.getAnimatedValue();
                        ViewGroup.MarginLayoutParams updatedParams = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
                        updatedParams.topMargin = value;
                        panelLayout.setLayoutParams(updatedParams);
                        panelLayout.setVisibility(View.VISIBLE);
                        panelLayout.requestLayout();
                    }
                }
            });
            // The snap-back time is the margin's share of the root height times 300 ms; for
            // example, a margin of 400 on a 2000 px root gives 60 ms.
            long animationDuration = (int) ((float) (params.topMargin * 300) / rootLayout.getMeasuredHeight());
            marginAnimator.setDuration(animationDuration);
            marginAnimator.start();
            int endAlpha = Color.alpha(withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor()));
            endAlpha = endAlpha >= 0 ? endAlpha : 0;
            int startAlpha = (int) ((1 - scrollPercent) * Color.alpha(
                    withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor())));
            ValueAnimator bgAnimator = ValueAnimator.ofInt(startAlpha, endAlpha);
            bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int ac = withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor());
                    int back = ColorUtils.setAlphaComponent(ac, (int) animation.getAnimatedValue());
                    rootLayout.setBackgroundColor(back);
                }
            });
            bgAnimator.setDuration(animationDuration);
            bgAnimator.start();
        }
        // The start values were read above, so resetting the margin here does not change them, and
        // the running animators overwrite it on each frame.
        params.topMargin = collapsedMargin;
        panelLayout.setLayoutParams(params);
        panelLayout.requestLayout();
    }

    @Override
    public void onScrollOffset(ViewGroup view, int diff, int offset) { }

    @Override
    public void onScrolledToBottom() {
        Activity activity = getActivity();

        if (activity == null) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPanelExpanded();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ArticlePagerListener) {
            listener = (ArticlePagerListener) context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Side margins are read from a context built for the new configuration, so they match the
        // new orientation or size; the top and bottom margins are kept.
        super.onConfigurationChanged(newConfig);
        Context context = getContext();
        if (context == null) {
            return;
        }

        Context displayContext = context.createConfigurationContext(newConfig);
        Resources resources = displayContext.getResources();
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
        params.setMargins(
                resources.getDimensionPixelSize(DimenRes.panelSideMargin),
                params.topMargin,
                resources.getDimensionPixelSize(DimenRes.panelSideMargin),
                params.bottomMargin);
        panelLayout.setLayoutParams(params);
        panelLayout.requestLayout();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootLayout = (ConstraintLayout) inflater.inflate(LayoutRes.articlePager, container, false);
        // Reset from resources before updatePanelMargin, which may replace it on portrait phones.
        collapsedMargin = getResources().getDimensionPixelSize(DimenRes.collapsedMargin);
        closeButton = (ImageButton) rootLayout.findViewById(IdRes.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissArticle();
            }
        });
        // A tap on the backdrop outside the panel dismisses the article.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dismissArticle(); }
        });
        panelLayout = (ConstraintLayout) rootLayout.findViewById(IdRes.panel);
        panelLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps inside the panel from reaching the root, whose
                // click would dismiss the article.
                return true;
            }
        });

        updatePanelMargin();
        updateButtonBackground();
        applyPanelColor(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor());

        // Without a selected document, a navigator and an article, the view closes at once and is
        // returned without a pager.
        boolean canDisplay = AdrApp.Companion.getSingletonInstance().isDocumentSelected() && navigator != null && article != null;

        if (!canDisplay) {
            dismissArticle();
            return rootLayout;
        }

        // move the document to the article's first page when the current page is not one of its pages
        int[] pageNumbers = article.getPdfPageNumbers();
        if (pageNumbers.length > 0) {
            // Article page numbers are 1-based while the navigator's index is 0-based, so one is
            // added before comparing. For example, pages {4, 5} with index 6 give page 7, which is
            // not found, so setPageEnabled(3, false) is called.
            int page = navigator.getCurrentPageIndex() + 1;
            boolean found = false;
            for (int number : pageNumbers) {
                if (number == page) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                int targetPage = pageNumbers[0];
                navigator.setPageEnabled(targetPage - 1, false);
            }
        }

        // The host hears of the first article before the pager is built.
        if (listener != null) {
            listener.onArticleSelected(article);
        }

        viewPager = (CustomViewPager) rootLayout.findViewById(IdRes.viewPager);
        int current = getCurrentPosition();

        if (isRtl()) {
            viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // This fragment serves as the adapter's article source, page host and pull listener.
        ArticlePagerAdapter adapter = new ArticlePagerAdapter(
                getChildFragmentManager(), this, this, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current);
        viewPager.setDelegate(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs the same page check as above each time the pager settles exactly on a page
                // with no offset left.
                if (positionOffsetPixels == 0 &&
                        Float.compare(positionOffset, 0f) == 0) {
                    int[] pageNumbers = article.getPdfPageNumbers();
                    if (pageNumbers.length == 0) return;
                    int page = navigator.getCurrentPageIndex() + 1;

                    for (int number : pageNumbers) {
                        if (number == page) {
                            return;
                        }
                    }

                    navigator.setPageEnabled(article.getPdfPageNumbers()[0] - 1, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int newPage) {
                // The previous article is closed only when its id is non-empty and differs,
                // ignoring case, from the newly selected one; the listener is told of the new
                // article even if closing throws.
                String previous = "";
                if (article != null) {
                    previous = article.getId();
                }
                // Reads the article from a freshly built list, so the position follows the same
                // order the adapter uses.
                article = (Article) buildArticleList().get(newPage);

                if (!TextUtils.isEmpty(previous) &&
                        previous.compareToIgnoreCase(article.getId()) != 0) {
                    if (!TextUtils.isEmpty(previous)) {
                        try {
                            AdrApp.Companion.getSingletonInstance().closeArticle(previous);
                        } catch (Exception e) {
                            // failures are ignored
                        }
                    }
                }

                if (listener != null) {
                    listener.onArticleSelected(article);
                }
            }
        });

        return rootLayout;
    }

    @Override
    public void onDetach() {
        // Clearing the listener keeps pending UI callbacks and animator listeners from reaching
        // the old activity, and after shutdown the thread pool accepts no new work.
        listener = null;
        executor.shutdown();
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is registered only between onResume and onPause, so template changes update
        // the colours only while the fragment is resumed.
        ReadModeSettings.Companion.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReadModeSettings.Companion.getInstance().addObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting waits for the first layout so that getMeasuredHeight is known. The panel then
        // rises from the bottom to collapsedMargin while the backdrop fades in over 300 ms, and
        // the listener is told the pager is ready as these animations start.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                final ValueAnimator marginAnimator = ValueAnimator.ofInt(
                        rootLayout.getMeasuredHeight(),
                        collapsedMargin
                );
                marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!panelLayout.isInLayout()) {
                            int value = (int) animation.getAnimatedValue();
                            ViewGroup.MarginLayoutParams updatedParams = (ConstraintLayout.LayoutParams) panelLayout.getLayoutParams();
                            updatedParams.topMargin = value;
                            panelLayout.setLayoutParams(updatedParams);
                            panelLayout.setVisibility(View.VISIBLE);
                            panelLayout.requestLayout();
                        }
                    }
                });

                marginAnimator.setDuration(300);
                marginAnimator.start();
                int startAlpha = 0;
                int endAlpha = Color.alpha(
                        withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor()));
                endAlpha = endAlpha >= 0 ? endAlpha : 0;

                ValueAnimator bgAnimator = ValueAnimator.ofInt(startAlpha, endAlpha);
                bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int ac = withOverlayAlpha(ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor());
                        int back = ColorUtils.setAlphaComponent(ac, (int) animation.getAnimatedValue());
                        rootLayout.setBackgroundColor(back);
                    }
                });
                bgAnimator.setDuration(300);
                bgAnimator.start();

                if (listener != null) {
                    listener.onPagerReady();
                }
            }
        });
    }

    /**
     * Page swipes are refused while a pull gesture is dragging the panel.
     */
    @Override
    public boolean canSwipe() {
        return !dragging;
    }

    /**
     * When read-mode settings change, reapplies the template colour to the panel, the
     * overlay-tinted backdrop and the close button.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ReadModeSettings) {
            int color = ReadModeSettings.Companion.getInstance().getSelectedTemplate().getBackgroundColor();
            applyPanelColor(color);
            color = withOverlayAlpha(color);
            rootLayout.setBackgroundColor(color);
            updateButtonBackground();
        }
    }

    /**
     * Starts the close animation and, in the same call, closes the current article in the app by
     * its id. A missing article or an empty id skips the close.
     */
    public void dismissArticle() {
        animatePanelClosed();
        Article current = article;
        if (current != null) {
            String uuid = current.getId();
            if (!TextUtils.isEmpty(uuid)) {
                try {
                    AdrApp.Companion.getSingletonInstance().closeArticle(uuid);
                } catch (Exception e) {
                    // failures are ignored
                }
            }
        }
    }

    @Override
    public ArrayList getArticles() {
        return buildArticleList();
    }

    /**
     * In a reversed list the next article sits at the lower position, so from 2 it moves to 1.
     * Out-of-range targets, such as -1 from position 0, are ignored.
     */
    @Override
    public void onNextArticleClicked() {
        PagerAdapter adapter =  viewPager.getAdapter();

        if (adapter != null) {
            int current = viewPager.getCurrentItem();
            int next = isRtl() ? current - 1 : current + 1;
            if (next > -1 && next < adapter.getCount()) {
                viewPager.setCurrentItem(next, true);
            }
        }
    }
}
