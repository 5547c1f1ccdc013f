/*
 * Shows one page tile: a thumbnail image, a page-number label, a drawn highlight border and a
 * bookmark icon, bound to a Page2 through bind. Binding registers the view as an observer of the
 * TileManager singleton and calls loadPage. loadPage either shows the page's existing bitmap or
 * runs a BitmapLoadTask on the executor pair, falling back to renderPage when loading fails. The
 * page, bitmapLoaded, bookmarked and displayedPageNumber fields are shared by these paths and by
 * update, which reacts to bookmark, highlight and page events whose pageIndex matches the page's
 * getRotation value.
 */
package com.tornemex.adr.view.page.tile;

import app.events.BookmarkChangedEvent;
import app.events.PageEvent;
import app.events.PageEvent2;
import app.events.PageHighlightEvent;

import app.document.PageImage;
import tile.Page2;
import tile.TileManager;
import app.pdf.preview.BitmapLoadTask;
import app.pdf.preview.PageSelectionListener;
import app.theme.ButtonDrawables;
import app.theme.ExecutorPair;
import log.Logger;
import app.theme.WeakObserverProxy;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import res.IdRes;
import res.DimenRes;
import res.LayoutRes;
import res.StringRes;

public class TiledPageView extends RelativeLayout implements Observer {
	Page2 page;
	ImageView pageImage;
	private PageSelectionListener singlePageListener;
	private TextView pageNumberText;
	private ImageView highlightImage;
	private ImageView bookmarkIcon;
	/**
	 * Gates highlight drawing: setHighlighted draws no border while this is false.
	 */
	private boolean bitmapLoaded = false;
	/**
	 * Page number shown in the label and passed to the selection listener; it stays -1 until the
	 * first showBitmap.
	 */
	private int displayedPageNumber = -1;
	private boolean bookmarked = false;
	private WeakObserverProxy pageObserver;
	private final int layoutResId = LayoutRes.tiled_page_view;
	private Paint highlightPaint;
	private ExecutorPair executor = null;
	private BitmapLoadTask loadTask = null;

	public TiledPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Cancels only a task that is still active and ignores any exception from cancel. It always
	 * drops the reference, so a new task can be started afterwards.
	 */
	private void cancelLoad() {
		if (loadTask != null && loadTask.isActive()) {
			try {
				loadTask.cancel();
			} catch (Exception e) {
			}
		}
		loadTask = null;
	}

	private void initViews(Context context) {
		inflate(context, layoutResId, this);
		pageImage = (ImageView) findViewById(IdRes.page_image);
		highlightImage = (ImageView) findViewById(IdRes.highlight_image);
		pageNumberText = (TextView) findViewById(IdRes.page_number);
		bookmarkIcon = (ImageView) findViewById(IdRes.bookmark_icon);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(false);

		ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();

		bookmarkIcon.setImageDrawable(ButtonDrawables.loadDefaultBackground(design, getContext()));
		bookmarkIcon.setVisibility(GONE);

		pageNumberText.setTextColor(ButtonDrawables.getSurfaceTint(design));
		pageNumberText.setTypeface(ButtonDrawables.getTypefaceItalic(design));
		// singlePageListener is used without a null check, so setSinglePageListener must run
		// before the user can tap the page.
		pageImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				singlePageListener.onPageSelected(displayedPageNumber);
			}
		});
		// Returning true consumes the long press, so the click listener does not also fire.
		pageImage.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				singlePageListener.onPageUnselected(displayedPageNumber);
				return true;
			}
		});
	}

	private void showBitmap(Bitmap bitmap) {
		// Set before the setHighlighted call below, which draws nothing while this is false.
		bitmapLoaded = true;

		int pageNumber = page.getPageNumber();
		pageNumberText.setText(getResources().getString(StringRes.page_number_format, pageNumber));
		displayedPageNumber = pageNumber;

		pageImage.setImageBitmap(bitmap);
		pageImage.setVisibility(VISIBLE);

		setHighlighted(page.isSelected());

		bookmarked = page.isActive();
		updateBookmarkIcon();

	}

	/**
	 * Called when loading fails. If the image already has a layout, its measured height is used to
	 * request a thumbnail now. Otherwise a layout listener and a LayoutRefreshTask are queued to
	 * retry once layout happens. A TileUpdateTask is queued in both cases.
	 */
	static void renderPage(TiledPageView page, PageImage p) {
		if (page.pageImage.isLaidOut()) {
			int pageHeight = page.pageImage.getMeasuredHeight();
			TileManager.TileManagerSingleton.getInstance().requestThumb((Page2) p, pageHeight);
		} else {
			page.pageImage.addOnLayoutChangeListener(new PageLayoutListener(page));
			page.executor.getExecutor().execute(new LayoutRefreshTask(page));
		}
		page.executor.getExecutor().execute(new TileUpdateTask(page));
	}

	private void setHighlighted(boolean value) {
		// Skips work when the overlay is already in the requested state. Hiding sets GONE, which
		// does not match the INVISIBLE test, so a repeated false still clears the overlay.
		if (((value == true) && (highlightImage.getVisibility() == VISIBLE))
				|| ((value == false) && (highlightImage.getVisibility() == INVISIBLE))) {
			// no change
			return;
		}
		if (value && bitmapLoaded) {
			if ((pageImage != null) && (pageImage.getDrawable() != null)) {
				// position picks the vertical sides to draw: 0 draws both, 1 draws only the left
				// and 2 draws only the right.
				int position = 0;
				int rotation = page.getRotation();
				// Example: scroll position 2, rotation 3 and item count 10 pass the test, because
				// 3 is not 9. Rotation 3 is odd, so position becomes 2 if isItemReady is true and
				// 1 otherwise. Rotation 0 always keeps position 0.
				if ((TileManager.TileManagerSingleton.getInstance().getScrollPosition() == 2) && (rotation != 0)
						&& ((TileManager.TileManagerSingleton.getInstance().getItemCount() % 2) != 0
								|| (rotation != TileManager.TileManagerSingleton.getInstance().getItemCount() - 1))) {
					if ((rotation & 0x1) == 0) {
						position = (AdrApp.SingletonManager.getInstance().isItemReady()) ? 1 : 2;
					} else {
						position = (AdrApp.SingletonManager.getInstance().isItemReady()) ? 2 : 1;
					}
				}
				int thickness = getResources().getDimensionPixelSize(DimenRes.highlight_stroke_width);
				int highlightColor = ButtonDrawables
						.getFallbackColor(AdrApp.SingletonManager.getInstance().getDesign());
				highlightPaint.setColor(highlightColor);
				highlightPaint.setStrokeWidth(thickness);

				int tileHeight = pageImage.getMeasuredHeight();
				int tileWidth = pageImage.getMeasuredWidth();

				// A view that has not been measured cannot back a bitmap, so the overlay is left
				// unchanged and only a log line is written.
				if ((tileHeight == 0) || (tileWidth == 0)) {
					Logger.log("TiledPageView", "SetHighlighted empty bitmap " + page.getPageNumber() + " and position "
							+ position);
					return;
				}

				Bitmap bitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawColor(Color.TRANSPARENT);

				// Strokes are centred on their line, so edges are inset by half the thickness to
				// keep the full width inside the bitmap. With thickness 6, the top line sits at y
				// 3 and covers 0 to 6.
				Rect pageRect = new Rect(0, 0, tileWidth, tileHeight);
				// Top
				canvas.drawLine(pageRect.left, pageRect.top + thickness / 2, pageRect.right + thickness / 2,
						pageRect.top + thickness / 2, highlightPaint);

				// Bottom
				canvas.drawLine(pageRect.left - thickness, pageRect.bottom - thickness / 2, pageRect.right + thickness / 2,
						pageRect.bottom - thickness / 2, highlightPaint);

				if ((position == 0) || (position == 1)) {
					// Left
					canvas.drawLine(pageRect.left + thickness / 2, pageRect.top, pageRect.left + thickness / 2,
							pageRect.bottom, highlightPaint);
				}
				if ((position == 0) || (position == 2)) {
					// Right
					canvas.drawLine(pageRect.right - thickness / 2, pageRect.top, pageRect.right - thickness / 2,
							pageRect.bottom, highlightPaint);
				}

				BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
				highlightImage.setImageDrawable(drawable);
				highlightImage.setVisibility(VISIBLE);
			}
		} else {
			highlightImage.setImageBitmap(null);
			highlightImage.setVisibility(GONE);
		}
	}

	private void loadPage() {
		// With a cached bitmap the page is shown at once and no task is started.
		if (page.getBitmap() != null) {
			this.showBitmap(page.getBitmap());
		} else {
			// Hiding pageImage first makes updateBookmarkIcon hide the icon too.
			pageImage.setVisibility(INVISIBLE);
			highlightImage.setVisibility(INVISIBLE);
			updateBookmarkIcon();
			bitmapLoaded = false;
			resetPageImage();
			cancelLoad();

			// Captured so that a late result can be told apart from a rebinding that happened
			// while the task ran.
			final Page2 loadingPage = page;
			loadTask = new BitmapLoadTask(new BitmapLoadTask.BitmapLoadListener() {

				@Override
				public void onLoadFailed(PageImage l) {
					renderPage(TiledPageView.this, l);
				}

				@Override
				public void onBitmapLoaded(PageImage r, final Bitmap b) {

					executor.getExecutor().execute(new Runnable() {

						@Override
						public void run() {
							// Drops the bitmap if bind switched this view to another page in the
							// meantime.
							if (page != loadingPage) {
								return;
							}
							showBitmap(b);
							cancelLoad();
						}
					});
				}
			}, page);

			executor.getExecutorService().execute(loadTask);
		}
	}

	final void updateBookmarkIcon() {
		// The icon appears only when the page is bookmarked and its image is visible.
		bookmarkIcon.setVisibility((bookmarked && pageImage.getVisibility() == VISIBLE) ? VISIBLE : GONE);
		requestLayout();
	}

	void bind(Page2 page, ExecutorPair executor) {
		// Rebinding with the same getRotation value does nothing, and does not replace the
		// executor either. A different value resets the image, cancels any load and re-registers
		// the observer.
		if ((this.page == null)
				|| (page.getRotation() != this.page.getRotation())) {
			this.executor = executor;
			this.page = page;
			bookmarked = page.isActive();
			pageImage.setImageBitmap(null);
			pageImage.setVisibility(INVISIBLE);
			cancelLoad();

			// The previous proxy is removed first, so this view is never registered with
			// TileManager twice through this field.
			if (pageObserver != null) {
				TileManager.TileManagerSingleton.getInstance().deleteObserver(pageObserver);
			}
			pageObserver = new WeakObserverProxy(this, TileManager.TileManagerSingleton.getInstance());

			TileManager.TileManagerSingleton.getInstance().addObserver(pageObserver);

			this.loadPage();
		}
	}

	public int getDisplayedPageNumber() {
		return this.displayedPageNumber;
	}

	public void resetPageImage() {
		pageImage.setMinimumWidth(0);
		pageImage.setBackgroundColor(Color.WHITE);
	}

	public void setSinglePageListener(PageSelectionListener pageListener) {
		singlePageListener = pageListener;
	}

	public void setTextColor(int color) {
		pageNumberText.setTextColor(color);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof TileManager) {
			// page is null until the first bind, so any events that arrive before that are
			// ignored.
			if (page != null) {
				if ((data instanceof PageEvent)) {
					if (data instanceof BookmarkChangedEvent) {
						bookmarked = page.isActive();
						updateBookmarkIcon();
					} else if (data instanceof PageHighlightEvent) {
						// A highlight event for this page's index triggers a load only if no
						// bitmap is shown yet. The highlight is refreshed whether or not the index
						// matched.
						if (!bitmapLoaded && (((PageEvent) data).pageIndex == page.getRotation())) {
							loadPage();
							cancelLoad();
						}
						setHighlighted(page.isSelected());
					} else if (data instanceof PageEvent2) {
						if (((PageEvent2) data).pageIndex == page.getRotation()) {
							loadPage();
							cancelLoad();
						}
					}
				}
			}
		}
	}
}
