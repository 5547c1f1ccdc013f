package app.extensions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;
import kotlin.Unit;

/**
 * Rx click streams for views. Clicks are throttled: after a click is passed on, further clicks
 * within the window are dropped, so a double tap does not run an action twice.
 *
 * <p>The four-argument forms follow Kotlin's default-argument convention: bit 1 of {@code mask}
 * set means "use the default window" and {@code windowMillis} is ignored.
 */
public abstract class ClickUtils {
   /** Window in which clicks after a passed-on click are dropped. */
   public static final long DEFAULT_WINDOW_MILLIS = 500L;

   public static Observable<Unit> throttledClicks(View view, long windowMillis) {
      return RxView.clicks(view).throttleFirst(windowMillis, TimeUnit.MILLISECONDS);
   }

   public static Observable<Unit> throttledClicks(View view) {
      return throttledClicks(view, DEFAULT_WINDOW_MILLIS);
   }

   public static Observable<Unit> throttledClicks(View view, long windowMillis, int mask, Object marker) {
      return throttledClicks(view, (mask & 1) != 0 ? DEFAULT_WINDOW_MILLIS : windowMillis);
   }

   public static Observable<Unit> throttleClicks(View view, long windowMillis, int mask, Object marker) {
      return throttledClicks(view, windowMillis, mask, marker);
   }

   public static Observable<Unit> throttleClicks$default(View view, long windowMillis, int mask, Object marker) {
      return throttledClicks(view, windowMillis, mask, marker);
   }

   public static Observable<Unit> clicks(View view, long windowMillis, int mask, Object marker) {
      return throttledClicks(view, windowMillis, mask, marker);
   }

   public static Observable<Unit> clicks$default(View view, long windowMillis, int mask, Object marker) {
      return throttledClicks(view, windowMillis, mask, marker);
   }

   /**
    * Emits the centred item's adapter position ({@link RecyclerViews#findCenterItemPosition}) after
    * each scroll that changes it; -1 while no item is laid out. Must be subscribed on the main
    * thread; disposing removes the scroll listener.
    */
   public static Observable<Integer> scrollPositions(RecyclerView recyclerView) {
      Observable<Integer> positions = Observable.create(emitter -> {
         MainThreadDisposable.verifyMainThread();
         RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
               emitter.onNext(RecyclerViews.findCenterItemPosition(view));
            }
         };
         recyclerView.addOnScrollListener(listener);
         emitter.setDisposable(new MainThreadDisposable() {
            @Override
            protected void onDispose() {
               recyclerView.removeOnScrollListener(listener);
            }
         });
      });
      return positions.distinctUntilChanged();
   }
}
