/*
 * Stand-in for RxBinding 3's viewpager2 module (com.jakewharton.rxbinding3:rxbinding-viewpager2),
 * which no registry serves: only pageSelections, the one member the app calls.
 */
package com.jakewharton.rxbinding3.viewpager2;

import androidx.viewpager2.widget.ViewPager2;

import com.jakewharton.rxbinding3.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RxViewPager2 {
    private RxViewPager2() {
    }

    /** The selected page: the current one on subscribe, then each newly selected page. */
    public static InitialValueObservable<Integer> pageSelections(ViewPager2 view) {
        return new PageSelectionsObservable(view);
    }

    private static final class PageSelectionsObservable extends InitialValueObservable<Integer> {
        private final ViewPager2 view;

        PageSelectionsObservable(ViewPager2 view) {
            this.view = view;
        }

        @Override
        protected Integer getInitialValue() {
            return view.getCurrentItem();
        }

        @Override
        protected void subscribeListener(Observer<? super Integer> observer) {
            // Unlike RxBinding, which first checks the thread and fails a subscription made off
            // the main thread with an IllegalStateException, this stub registers the callback from
            // any thread.
            Listener listener = new Listener(view, observer);
            observer.onSubscribe(listener);
            view.registerOnPageChangeCallback(listener.callback);
        }
    }

    private static final class Listener extends MainThreadDisposable {
        private final ViewPager2 view;
        final ViewPager2.OnPageChangeCallback callback;

        Listener(ViewPager2 view, Observer<? super Integer> observer) {
            this.view = view;
            this.callback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (!isDisposed()) {
                        observer.onNext(position);
                    }
                }
            };
        }

        @Override
        protected void onDispose() {
            view.unregisterOnPageChangeCallback(callback);
        }
    }
}
