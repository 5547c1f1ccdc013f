/*
 * An executor that posts each runnable to a main-looper handler, so the work runs later on the UI
 * thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
	private final Handler handler = new com.google.android.gms.internal.tasks.zza(Looper.getMainLooper());

	public MainThreadExecutor() {
	}

	@Override
	public final void execute(final Runnable runnable) {
		handler.post(runnable);
	}
}
