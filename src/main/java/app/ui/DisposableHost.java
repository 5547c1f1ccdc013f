/*
 * Lets a class act as a Disposable and DisposableContainer by sending each operation to the
 * CompositeDisposable that getDisposables returns.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public interface DisposableHost extends io.reactivex.disposables.Disposable, io.reactivex.internal.disposables.DisposableContainer {
	io.reactivex.disposables.CompositeDisposable getDisposables();

	/**
	 * Static bodies for the interface operations; each takes the host as $this and forwards to
	 * getDisposables(), so the host must return the same composite on every call or items added
	 * earlier are never disposed.
	 */
	static abstract class DisposableHostDefaults {
		public static boolean addDisposable(DisposableHost $this, io.reactivex.disposables.Disposable disposable) {
			Intrinsics.checkNotNullParameter(disposable, "d");
			return $this.getDisposables().add(disposable);
		}

		public static boolean removeDisposable(DisposableHost $this, io.reactivex.disposables.Disposable disposable) {
			Intrinsics.checkNotNullParameter(disposable, "d");
			return $this.getDisposables().remove(disposable);
		}

		public static void dispose(DisposableHost $this) {
			$this.getDisposables().dispose();
		}

		public static boolean isDisposed(DisposableHost $this) {
			return $this.getDisposables().isDisposed();
		}

		/**
		 * Unlike removeDisposable, which disposes what it removes, delete only takes the
		 * disposable out of the composite.
		 */
		public static boolean delete(DisposableHost $this, io.reactivex.disposables.Disposable disposable) {
			Intrinsics.checkNotNullParameter(disposable, "d");
			return $this.getDisposables().delete(disposable);
		}
	}

	/**
	 * The name Kotlin gives an interface's default bodies; Java implementers call them through it.
	 */
	abstract class DefaultImpls extends DisposableHostDefaults {
	}
}
