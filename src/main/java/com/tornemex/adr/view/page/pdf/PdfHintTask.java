/*
 * Drives a long-press sequence on a PdfPageViewGroupCanvas: each timer tick posts its work to the
 * canvas's uiHandler, so all canvas fields are read and written on that handler's thread. The
 * first tick hit-tests the press point and stores the page and block. Later ticks advance a
 * counter, feed a growing scroll offset to the canvas and show hints. The tick that reaches 1400
 * opens the selected article and stops the timer through cancelScrollTimer.
 */
package com.tornemex.adr.view.page.pdf;

import android.widget.Toast;

import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.AdrApp;

import java.util.TimerTask;

import res.StringRes;

class PdfHintTask extends TimerTask {
    /**
     * Grows by 50 per tick, whatever the timer's real period; 0 marks the first tick. Example:
     * after 9 ticks it is 450, the first value past the 400 threshold.
     */
    long elapsed;
    final PdfPageViewGroupCanvas canvas;
    boolean hintShown = false;
    /**
     * Limits the no-article toast to one showing per task instance, because that branch does not
     * cancel the timer.
     */
    private boolean noBlockToastShown = false;

    PdfHintTask(PdfPageViewGroupCanvas viewGroupCanvas) {canvas = viewGroupCanvas;}

    @Override
    public void run() {
       canvas.uiHandler.post(new Runnable() {
          @Override
          public void run() {
             PdfPageViewGroupCanvas.PageHit pageHit;
             // The hit-test runs only on the first tick, so later changes to pressX/pressY do not
             // change the selection.
             if (elapsed == 0) {
                pageHit = PdfPageViewGroupCanvas.findTextAt(canvas, canvas.pressX, canvas.pressY);

                if (pageHit != null) {
                   canvas.selectedBlock = pageHit.page;
                   canvas.highlightBlock = pageHit.block;
                } else {
                   // Clearing both fields makes the later checks skip opening an article and show
                   // the no-article hint instead.
                   canvas.highlightBlock = null;
                   canvas.selectedBlock = null;
                }
             }
             elapsed += 50;

             // At 1400 (the 28th tick) the press counts as complete; the rest of this runnable
             // still runs in the same tick afterwards.
             if (elapsed >= 1400L) {
                if (canvas.scrollActive && canvas.selectedBlock != null) {
                   try {
                      ((ADRPageActivity) canvas.getContext()).openArticleById(canvas.selectedBlock.getArticleId());
                   } catch (Exception ex) {
                   }
                }

                canvas.cancelScrollTimer();
             }

             // Hints and scrolling begin only past 400, so the first eight ticks only count.
             if (elapsed > 400L) {
                // The order sets priority: a missing article list outranks a missing search hit,
                // which outranks a missing block.
                if (!AdrApp.SingletonManager.getInstance().hasArticles()) {
                   Toast.makeText(canvas.getContext(), StringRes.HINT_NO_ARTICLES, Toast.LENGTH_LONG).show();
                   canvas.cancelScrollTimer();
                }
                else if (!canvas.searchHitFound) {
                   Toast.makeText(canvas.getContext(), StringRes.HINT_NO_SEARCH_HIT, Toast.LENGTH_LONG).show();
                   canvas.cancelScrollTimer();
                } else if (canvas.highlightBlock == null && !noBlockToastShown) {
                   noBlockToastShown = true;
                   Toast.makeText(canvas.getContext(), StringRes.HINT_NO_ARTICLE_FOUND, Toast.LENGTH_LONG).show();
                }

                // The offset grows linearly from the threshold: elapsed 900 gives (900 - 400) /
                // 1000 = 0.5.
                PdfPageViewGroupCanvas.setScrollOffset(canvas, (elapsed - 400L) / 1000.0F);

                if (canvas.scrollActive && !hintShown) {
                   hintShown = true;
                }
             }
          }
       });
    }
}
