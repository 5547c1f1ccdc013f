/*
 * Runs the table-of-contents overlay. show() places it in the toc_container with animations and a
 * back-stack entry, and setDocument and setListener2 supply the document and the weakly held
 * TocHost. The selector's left, centre and right tabs call showContent with 1, 4 or 2. showContent
 * swaps the child in toc_content between the article contents, a page list for scrollable
 * documents, text selections, or an empty placeholder. Picks made in a child close the overlay and
 * then go to the TocHost. The panel width follows a guideline whose percentage, like the
 * status-bar and toolbar insets, depends on tablet versus phone and on orientation, and it is
 * reapplied on configuration changes.
 */
package com.tornemex.adr.view.tableOfContent;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.AdrApp.SingletonManager;
import com.tornemex.adr.ReaderStyle;

import app.bookdata.Article;
import app.document.DocumentView;
import app.document.TitledDocument;
import app.fragments.LocaleAwareFragment;
import thumbnail.EmptyOutlineFragment;
import res.AnimRes;
import res.BoolRes;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import app.theme.ButtonDrawables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TocMainFragment extends LocaleAwareFragment  implements ADRTocSelector.SelectorListener,TocFragment.TocItemListener, TocFragment2.TocListener, OutlineListFragment.OnPageSelectedListener {
    private ADRTocSelector selector;
    private Guideline guideline;
    private WeakReference listenerRef = null;
    private DocumentView document = null;


    /**
     * Prefers the host's closeToc. Without a live host it falls back to the activity's back press,
     * and with neither it does nothing.
     */
    private void goBack() {
        if (listenerRef != null && listenerRef.get() != null) {
            ((TocHost) listenerRef.get()).closeToc();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Type 2 shows text selections, or the empty placeholder. Type 4 shows the page list only for
     * a scrollable document. Any other case shows the article contents, but only when an article
     * exists. Each branch removes the current child and then commits a replace.
     */
    private void showContent(int tocType) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(IdRes.toc_content);

        if (tocType == 2) {
            // Without a document the list is empty, so the empty placeholder is shown.
            List<TitledDocument> textSelections = document != null ? document.getTextSelections() : new ArrayList<>();
            if (document != null && (!textSelections.isEmpty())) {
                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commit();
                }
                TocFragment2 tocFragment2 = TocFragment2.newInstance(textSelections);
                tocFragment2.setListener(new WeakReference<>(this));
                tocFragment2.setDataSource(document);
                fm.beginTransaction().setReorderingAllowed(true).replace(IdRes.toc_content, tocFragment2).commit();
            } else {
                if (fragment != null) {
                    if (fragment instanceof EmptyOutlineFragment) {
                        // no needs to recreate if already EmptyOutlineFragment
                        return;
                    }
                    fm.beginTransaction().remove(fragment).commit();
                }
                EmptyOutlineFragment emptyOutlineFragment = new EmptyOutlineFragment();
                fm.beginTransaction().setReorderingAllowed(true).replace(IdRes.toc_content, emptyOutlineFragment).commit();
            }
        } else if (tocType == 4 && document.isScrollable()) {
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commit();
            }
            OutlineListFragment listFragment = OutlineListFragment.newInstance(document.getPages());
            listFragment.setListener(new WeakReference<>(this));
            listFragment.setDocument(document);
            fm.beginTransaction().setReorderingAllowed(true).replace(IdRes.toc_content, listFragment).commit();
        } else {
            // With no article the current child is left unchanged.
            if (AdrApp.getArticle() != null) {
                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commit();
                }
                TocFragment tocFragment = new TocFragment();
                tocFragment.setPageSource(document);
                tocFragment.setListener(new WeakReference<>(this));
                fm.beginTransaction().setReorderingAllowed(true).replace(IdRes.toc_content, tocFragment).commit();
            }
        }
    }

    private void applyLayoutForConfig(Resources res) {
        boolean isTablet = res.getBoolean(BoolRes.is_tablet);
        int orientation = res.getConfiguration().orientation;
        // Only phones report visibility and orientation to the host.
        if (!isTablet) {
            if (listenerRef != null && listenerRef.get() != null) {
                ((TocHost) listenerRef.get()).setVisibleInOrientation(true, orientation);
            }
        }

        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            float ratio = 0;
            if (isTablet) {
                // Tablets in landscape put the guideline at 58% of the width.
                ratio = 0.58f;
            } else {
                Display display = null;
                // API 30 and later get the display from the context; older versions use the window
                // manager's default display.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    display = requireContext().getDisplay();
                } else {
                    display = requireActivity().getWindowManager().getDefaultDisplay();
                }
                if (display != null) {
                    Point size = new Point();
                    display.getSize(size);
                    float width = Math.min(size.x, size.y);
                    float height = Math.max(size.x, size.y);
                    // Uses short over long side, so the result does not depend on how the sizes
                    // are reported. For example, 1080x2400 gives 1 - 0.45 = 0.55. If there is no
                    // display, the ratio stays 0.
                    ratio = (float)(1.0 - ((double) width / height));
                }
            }
            guideline.setGuidelinePercent(ratio);
        } else {
            // In portrait the guideline sits at 20% on tablets and at the left edge on phones.
            guideline.setGuidelinePercent(isTablet ? 0.20f : 0);
        }

        if (!isTablet) {
            /* Apply inset */
            applyStatusBarInset(res, getView());
        }
    }

    private void applyStatusBarInset(final Resources res, final View bg) {
        if (bg == null) {
            return;
        }

        ViewGroup panel = bg.findViewById(IdRes.toc_selector);
        final Activity activity = getActivity();
        if (panel == null || activity == null) {
            return;
        }
        int statusBarHeight;
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // In fullscreen mode there is no status bar to clear, so its height counts as zero.
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            statusBarHeight = 0;
        } else {
            // Reads the platform's status_bar_height dimension, and uses 0 if the resource is not
            // found.
            int resId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resId > 0 ? res.getDimensionPixelSize(resId) : 0;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) panel.getLayoutParams();
        int margin = (int) getResources().getDimension(DimenRes.toc_margin);
        // For example, a 63 px status bar plus a 16 px toc_margin gives a 79 px top margin.
        int topMargin = statusBarHeight + margin;
        if (!res.getBoolean(BoolRes.is_tablet)) {
            int orientation = res.getConfiguration().orientation;
            // Phone portrait sizes the menu to the activity's top bar, so the panel needs no top
            // margin of its own.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // apply the top bar height and drop the top margin
                if (activity instanceof ADRPageActivity) {
                    applyToolbarHeight(((ADRPageActivity) activity).getTopBarHeight(), bg);
                }
                topMargin = 0;
            }
            ConstraintLayout menuLayout = bg.findViewById(IdRes.toc_menu);
            if (menuLayout != null) {
                // Phones hide the menu in landscape. Otherwise it is shown transparent, and its
                // clicks go to a ClickForwarder built with toc_background.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                    menuLayout.setBackgroundColor(Color.TRANSPARENT);
                    final ViewGroup finalBg = bg.findViewById(IdRes.toc_background);
                    if (finalBg != null) {
                        menuLayout.setOnClickListener(new ClickForwarder(this, finalBg));
                    }
                }
            }
        } else {
            // Tablets never show the menu.
            ConstraintLayout menuLayout = bg.findViewById(IdRes.toc_menu);
            if (menuLayout != null) {
                menuLayout.setVisibility(View.GONE);
            }
        }
        // apply inset
        params.setMargins(margin, topMargin, margin, 0);
        panel.setLayoutParams(params);
    }

    public static TocMainFragment newInstance() {
        TocMainFragment fragment = new TocMainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /** Shows the contents over the activity (the name its host uses for show). */
    public static void newInstance(FragmentActivity activity, WeakReference listener, DocumentView document) {
        show(activity, listener, document);
    }

    /**
     * Returns early if popping back to the entry named ADRTocMainFragment succeeds. A new fragment
     * is added only when none is tagged with that name, so repeated calls do not stack copies.
     */
    public static void show(FragmentActivity activity, WeakReference listener, DocumentView document) {
        FragmentContainerView fragmentContainer = activity.findViewById(IdRes.toc_container);

        if (fragmentContainer != null) {
            // The container is made visible even when no new fragment is added.
            fragmentContainer.setVisibility(View.VISIBLE);

            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.popBackStackImmediate("ADRTocMainFragment", 0)) {
                return;
            }
            Fragment previousFragment = fm.findFragmentByTag("ADRTocMainFragment");
            if (previousFragment == null) {
                FragmentTransaction ft = fm.beginTransaction();
                TocMainFragment fragment = newInstance();
                fragment.setListener2(listener);

                fragment.setDocument(document);
                // The same enter and exit animations are used for adding and for popping back.
                ft.setCustomAnimations(
                        AnimRes.toc_enter,
                        AnimRes.toc_exit,
                        AnimRes.toc_enter,
                        AnimRes.toc_exit
                );
                ft.setReorderingAllowed(true);
                // The back-stack entry lets a back press remove the overlay.
                ft.addToBackStack(null);
                ft.replace(IdRes.toc_container, fragment, "ADRTocMainFragment");

                ft.commit();
            }
        }
    }

    @Override
    public void onPageChanged(int pageNumber) {
        // listenerRef is dereferenced without a null check, so setListener2 must have been called.
        // The overlay closes before the host receives the page.
        if (listenerRef.get() != null) {
            goBack();
            ((TocHost) listenerRef.get()).onPageSelected(pageNumber);
        }
    }

    @Override
    public void onLeftSelected() {
        showContent(1);
    }

    @Override
    public void onPageSelected(Article article) {
        if (listenerRef.get() != null) {
            goBack();
            ((TocHost) listenerRef.get()).onBookmarkSelected(article);
        }
    }

    @Override
    public void onCenterSelected() {
        showContent(4);
    }

    /**
     * The parameter named document is a page number from the page list; it goes through the same
     * close-then-notify path as onPageChanged.
     */
    @Override
    public void onPageSelected(int document) {
        onPageChanged(document);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getContext() != null) {
            // A context built for the new configuration makes the resources match the new
            // orientation before the layout is recomputed.
            Context context = getContext().createConfigurationContext(newConfig);
            applyLayoutForConfig(context.getResources());
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.toc_main_fragment, container, false);
        ViewGroup bg = view.findViewById(IdRes.toc_background);
        ViewGroup fg = view.findViewById(IdRes.toc_panel);
        guideline = view.findViewById(IdRes.toc_guideline);
        selector = view.findViewById(IdRes.toc_selector);

        applyStatusBarInset(getResources(), view);

        // The backdrop fades left to right from transparent to the content colour, and the panel
        // itself is solid.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        ReaderStyle design = SingletonManager.getInstance().getDesign();
        int prim = ButtonDrawables.getContentColor(design);

        int trans = Color.TRANSPARENT;

        fg.setBackgroundColor(prim);

        gd.setColors(new int[]{trans, prim});
        bg.setBackground(gd);

        // Tapping the backdrop closes the overlay. The panel's empty handler takes its taps, so
        // they do not reach the backdrop.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        fg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The child is removed with commitAllowingStateLoss because onDestroy can run after the
        // fragment's state has already been saved.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(IdRes.toc_content);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Resources resources = getResources();
        // Reads is_tablet the same way applyLayoutForConfig does, so visibility is reported only
        // for phones.
        boolean isTablet = resources.getBoolean(BoolRes.is_tablet);
        // Phones tell the host, when one is set, that the TOC is no longer visible.
        if (!isTablet && listenerRef != null && listenerRef.get() != null) {
            ((TocHost) listenerRef.get()).setVisibleInOrientation(false, 0);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selector.setListener(this);
        // With articles the call is (1, 3); when only scrollable it is (4, 6); otherwise, or
        // without a document, it is (2, 2).
        if (!SingletonManager.getInstance().hasArticles() && (document == null || !document.isScrollable())) {
            selector.applyLayout(2, 2);
            /* initial display show the tocfgment2 only */
        } else {
            int selection = 2;
            int available = 2;
            // Articles take precedence over a scrollable document.
            if (SingletonManager.getInstance().hasArticles()) {
                selection = 1;
                available = 3;
            } else if (document.isScrollable()) {
                selection = 4;
                available = 6;
            }
            selector.applyLayout(selection, available);
        }
        // Runs after the selector layout, and again on each configuration change.
        applyLayoutForConfig(getResources());
    }

    @Override
    public void onRightSelected() {
        showContent(2);
    }

    /**
     * Sets the menu's height to the given pixels, and does nothing when the view or the menu is
     * missing.
     */
    public void applyToolbarHeight(final int height, final View bg) {
        if (bg == null) {
            return;
        }
        ConstraintLayout menuLayout = bg.findViewById(IdRes.toc_menu);
        if (menuLayout == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) menuLayout.getLayoutParams();
        /* Apply the given height */
        params.height = height;
        /* Set the layout */
        menuLayout.setLayoutParams(params);
        menuLayout.invalidate();
    }

    @Override
    public void onEntriesEmpty() {
        /* Redirect to toc outlines 2 */
        showContent(2);
    }

    /**
     * Must be called before the view is created, because onViewCreated and showContent read it.
     */
    public void setDocument(DocumentView document) {
        this.document = document;
    }

    /**
     * The referent must implement TocHost, because every use casts it.
     */
    public void setListener2(WeakReference listener) {
        this.listenerRef = listener;
    }

    /**
     * Receives the overlay's results, along with phone visibility changes, and closes the overlay
     * on request.
     */
    public interface TocHost {
        void setVisibleInOrientation(boolean visible, int orientation);

        void onPageSelected(int page);

        void closeToc();

        void onBookmarkSelected(final Article bookmark);
    }
}
