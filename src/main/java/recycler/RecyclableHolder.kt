package recycler

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A RecyclerView holder that subscribes while its view is attached to the window. The adapter
 * forwards onViewAttachedToWindow/onViewDetachedFromWindow; detaching clears the subscriptions
 * (the composite stays usable for the next attach). Disposing the holder, e.g. with the screen's
 * disposables, disposes them for good.
 */
interface RecyclableHolder : Disposable {
    val disposables: CompositeDisposable

    fun onAttachedToWindow()

    fun onDetachedFromWindow() {
        disposables.clear()
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}
