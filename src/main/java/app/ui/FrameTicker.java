/*
 * Calls onUpdate on the main thread about every 30 ms with the seconds since the previous tick,
 * scaled by speed; start begins the chain and stop cancels the pending tick.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kotlin.jvm.functions.Function1;

public final class FrameTicker {
	private final Function1 onUpdate;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tickRunnable;
	private long lastFrameTime;
	private long intervalMs;
	private float speed;

	public FrameTicker(Function1 onUpdate) {
		super();
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onUpdate, "onUpdate");
		this.onUpdate = onUpdate;
		this.intervalMs = 30L;
		this.speed = 1.0F;
		this.tickRunnable = () -> {
			tick(FrameTicker.this);
		};
	}

	private void scheduleNext() {
		handler.postDelayed(tickRunnable, intervalMs);
	}

	private static void tick(FrameTicker this$0) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
		long now = SystemClock.elapsedRealtime();
		// Elapsed milliseconds become seconds times speed: 45 ms at speed 2 gives 0.045 * 2 =
		// 0.09.
		float dt = (float) (now - this$0.lastFrameTime) / 1000.0F * this$0.speed;
		this$0.onUpdate.invoke(dt);
		// The next tick runs later on the same looper, so it still sees lastFrameTime as set just
		// below.
		this$0.scheduleNext();
		this$0.lastFrameTime = now;
	}

	public final void setSpeed(float speed) {
		this.speed = speed;
	}

	public final void start() {
		// Removing any pending tick first keeps repeated start calls from running two tick chains
		// at once.
		this.stop();
		this.lastFrameTime = SystemClock.elapsedRealtime();
		this.scheduleNext();
	}

	public final void stop() {
		handler.removeCallbacks(tickRunnable);
	}
}
