package app.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Java form of RxKotlin's addTo: keeps the subscription with the others, to end with them. */
public final class DisposableUtils {
    private DisposableUtils() {
    }

    public static Disposable addTo(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
        return disposable;
    }
}
