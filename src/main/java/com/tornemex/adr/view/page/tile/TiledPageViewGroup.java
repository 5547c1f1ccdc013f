/*
 * Lays out up to two TiledPageView children side by side and binds an array of pages to them in
 * order, passing along the listener and executor pair. The order of the two children depends on
 * whether TileManager reports isLoaded when they are first collected. Children beyond the page
 * count are hidden after binding.
 */
package com.tornemex.adr.view.page.tile;

import tile.Page2;
import tile.TileManager;
import app.pdf.preview.PageSelectionListener;
import app.theme.ButtonDrawables;
import app.theme.ExecutorPair;

import com.tornemex.adr.AdrApp;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import res.IdRes;
import res.Styleable;

public class TiledPageViewGroup extends LinearLayout {

	private Page2[] pages;
	private ArrayList pageViews;

	public TiledPageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context, attrs);
		setupLayout();
	}

	private void setupLayout() {
		setOrientation(HORIZONTAL);
		if (Build.VERSION.SDK_INT > 21) {
			setElevation(2f);
		}
		this.pageViews = new ArrayList();
	}

	private void applyStyle(Context context, AttributeSet attrs) {
		// Attributes are obtained and recycled without reading any value.
		context.obtainStyledAttributes(attrs, Styleable.TiledPageViewGroup).recycle();
	}

	void bindPages(Page2[] pages, PageSelectionListener listener, ExecutorPair executor) {
		// Children are collected only once, so their order stays fixed for later calls. Only two
		// are collected, so more than two pages would overrun the list.
		if (this.pageViews.isEmpty()) {
			if (TileManager.TileManagerSingleton.getInstance().isLoaded()) {
				this.pageViews.add((TiledPageView) findViewById(IdRes.second_page));
				this.pageViews.add((TiledPageView) findViewById(IdRes.first_page));
			} else {
				this.pageViews.add((TiledPageView) findViewById(IdRes.first_page));
				this.pageViews.add((TiledPageView) findViewById(IdRes.second_page));
			}
		}
		this.pages = pages;
		if (this.pages != null) {
			int i = 0;
			for (Page2 page : pages) {
				TiledPageView pageView = (TiledPageView) this.pageViews.get(i);
				pageView.setTextColor(
						ButtonDrawables.getSurfaceTint(AdrApp.SingletonManager.getInstance().getDesign()));

				pageView.setVisibility(VISIBLE);

				pageView.bind(page, executor);

				pageView.setSinglePageListener(listener);
				i++;
			}
		}
		if ((this.pages != null) && (this.pageViews.size() > this.pages.length)) {
			// Hides views past the page count, starting from the end, and stops at a view showing
			// page 1. With one page, the second view stays visible only if it shows page 1.
			for (int i = this.pageViews.size() - 1; i > this.pages.length - 1; i--) {
				TiledPageView pageView = (TiledPageView) this.pageViews.get(i);
				if (pageView.getDisplayedPageNumber() == 1) {
					break;
				}
				pageView.setVisibility(GONE);
			}
		}
	}
}
