package app.ui;

import l5.l_2;

public interface DisposableHost extends w4.b_2, z4.a_2 {
	w4.a_2 getDisposables();

	/**
	 * Every default goes through getDisposables(), so it must return the same container on each
	 * call for add, remove and dispose to agree.
	 */
	static abstract class DisposableHostDefaults {
		public static boolean addDisposable(DisposableHost $this, w4.b_2 disposable) {
			l_2.f(disposable, "d");
			return $this.getDisposables().a(disposable);
		}

		public static boolean removeDisposable(DisposableHost $this, w4.b_2 disposable) {
			l_2.f(disposable, "d");
			return $this.getDisposables().b(disposable);
		}

		public static void dispose(DisposableHost $this) {
			$this.getDisposables().g();
		}

		public static boolean isDisposed(DisposableHost $this) {
			return $this.getDisposables().f();
		}

		public static boolean contains(DisposableHost $this, w4.b_2 disposable) {
			l_2.f(disposable, "d");
			return $this.getDisposables().c(disposable);
		}
	}
}
