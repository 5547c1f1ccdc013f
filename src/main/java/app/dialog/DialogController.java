package app.dialog;

import android.app.Activity;

import app.viewmodel.ErrorHandler;
import app.viewmodel2.AlertingErrorHandler;

/**
 * Shows errors as an OK alert on the hosting activity (the barcode screen's dialog presenter). The
 * component builds one per fragment, bound to the activity rather than the fragment.
 */
public final class DialogController implements ErrorHandler {
    private final ErrorHandler alerts;

    public DialogController(Activity activity) {
        this.alerts = new AlertingErrorHandler(activity);
    }

    @Override
    public void onError(Throwable error) {
        alerts.onError(error);
    }
}
