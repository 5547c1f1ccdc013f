/*
 * Rx error consumer that logs each Throwable through Timber at error level with a fixed message.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ErrorLogObserver implements Consumer {
	private final String message;

	public ErrorLogObserver(String message) {
		Intrinsics.checkNotNullParameter(message, "message");
		this.message = message;
	}

	public void accept(Throwable t) {
		Intrinsics.checkNotNullParameter(t, "t");
		timber.log.Timber.Forest.e(t, message);
	}

	@Override
	public void accept(Object o) {
		// Untyped entry point; a value that is not a Throwable fails the cast.
		accept((Throwable) o);
	}
}
