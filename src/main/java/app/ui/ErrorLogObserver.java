package app.ui;

import l5.l_2;
import y4.d_2;

public final class ErrorLogObserver implements d_2 {
	private final String message;

	public ErrorLogObserver(String message) {
		l_2.f(message, "message");
		this.message = message;
	}

	public void accept(Throwable t) {
		l_2.f(t, "t");
		s6.a_2.a.d(t, message);
	}

	@Override
	public void b(Object o) {
		// Any argument that is not a Throwable throws ClassCastException.
		accept((Throwable) o);
	}
}
