/*
 * Checks that the requested item can be streamed under its delivery mode, then attaches the
 * readers manager to the activity and opens the item's main video. Any exception raised along the
 * way becomes an ApxError, whose message is passed to the error listener on the callback executor.
 */
package app.pax;

import android.app.Activity;

import app.export.ReadersManager;
import app.model.DeliveryMode;
import app.model.Item;
import app.model.VideoKind;
import app.reader.ErrorCallback;
import com.tornemex.paxsdk.APXException;
import log.Logger;
import repository.Repository;
import repository.RepositoryPool;

/**
 * Runnable that starts streaming an item and reports any failure to the error listener.
 */
final class StreamRunnable implements Runnable {

     final Item.ItemRequest request;
     final ReadersManager deviceChecker;
     final Activity activity;
     final ErrorCallback errorListener;

     StreamRunnable(Item.ItemRequest request, ReadersManager deviceChecker, Activity activity, ErrorCallback errorListener) {
        this.request = request;
        this.deviceChecker = deviceChecker;
        this.activity = activity;
        this.errorListener = errorListener;
    }

     @Override
    public final void run() {
        try {
            DeliveryMode deliveryMode = request.getDeliveryMode();
            // In DOWNLOAD mode the check is made against the repository's stored media; in any
            // other mode the setup parameters must allow streaming and the item itself must have
            // main streaming media.
            if (deliveryMode == DeliveryMode.DOWNLOAD) {
                // An unconfigured pool is only logged here, and execution goes on to the
                // repository check below.
                if (RepositoryPool.getRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getConfiguration(RepositoryPool.getInstance()) == null) {
                    Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                }

                if (!Repository.hasStreamingMedia(RepositoryPool.getRepository(RepositoryPool.getInstance()), request.getItem().getIdentifier(), null, 2)) {
                    throw new APXException("This item can't be streamed it must be has at least a streaming media :  " + request.getItem().getTitle(), ErrorKind.SETUP_ERROR);
                }
            } else {
                SetupParameters setupParam = PaxManager.Companion.getSetupParameter(PaxManager.Companion);
                DeliveryMode localDeliveryMode = null;
                if (setupParam != null) {
                    localDeliveryMode = setupParam.getDownloadMode();
                }
                // With no setup parameters, or no download mode in them, the mode falls back to
                // DOWNLOAD, which fails the check below. For example, a null setup parameter gives
                // DOWNLOAD and throws a SETUP_ERROR.
                if (localDeliveryMode == null) {
                    localDeliveryMode = DeliveryMode.DOWNLOAD;
                }
                if (localDeliveryMode == DeliveryMode.DOWNLOAD) {
                    throw new APXException("You needs to enable the stream mode in the setup parameter before use it.", ErrorKind.SETUP_ERROR);
                }

                if (!request.getItem().hasStreamingMedia(VideoKind.MAIN)) {
                    throw new APXException("This item can't be streamed it must be has at least a streaming media :  " + request.getItem().getTitle(), ErrorKind.SETUP_ERROR);
                }

            }
            // Reached only after every check for the request's delivery mode has passed.
            this.deviceChecker.attach(activity, errorListener);
            this.deviceChecker.openItem(request, VideoKind.MAIN);


        } catch (Exception exception) {
            // An APXException keeps its own message and kind; any other exception is reported as
            // INTERNAL_ERROR with its localized message. In both cases the exception is kept as
            // the cause.
            ApxError apxError = (exception instanceof APXException)
                    ? new ApxError(((APXException) exception).getMessage(), ((APXException) exception).getErrorKind(), exception)
                    : new ApxError(exception.getLocalizedMessage(), ErrorKind.INTERNAL_ERROR, exception);
            // The listener is called on the callback executor, not on the thread running this
            // runnable.
            PaxManager.getConfig(PaxManager.getInstance()).getExecutors().getCallbackExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    if (errorListener != null) {
                        // A null message is replaced by "unknown error."; with no listener, the
                        // error is dropped.
                        errorListener.onUnknownError(apxError.getMessage() == null ? "unknown error." : apxError.getMessage());
                    }
                }
            });
        }
    }
}
