/*
 * While running is true, it reposts itself on handler every intervalMs (100 ms) and then calls the
 * listener's onTick. handler must be set before the first post.
 */
package unnamed;

import android.os.Handler;

public final class RepeatingTimer implements Runnable {
	public TickListener listener;
	public Handler handler;
	private int intervalMs;
	private long startNanos;
	public boolean running;
	
	public RepeatingTimer() {
		this.startNanos = System.nanoTime() / 1000000;
		this.running = false;
		this.intervalMs = 100;
	}

	@Override
	public void run() {
		if (this.running) {
			this.handler.postDelayed(this, this.intervalMs);
		}
		if (listener != null) {
			listener.onTick();
		}
	}
}
