/*
 * Deletes the saved push message whose notification the user dismissed. NotificationHandler.show
 * attaches a DELETE broadcast carrying message_id to each notification, and this receiver removes
 * that row, waiting for the deletion to finish before returning.
 */
package com.dalbedor.clubtimmisa.service.push;

import app.checkin.PushBoardingPassDao;
import app.push.InjectableReceiver;

import scheduler.SchedulerProvider;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

public final class NotificationDismissReceiver extends InjectableReceiver {
    @Inject
    public SchedulerProvider schedulers;

    @Inject
    public PushBoardingPassDao messageDao;

    public NotificationDismissReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The injected fields are read only after the parent's onReceive has run.
        super.onReceive(context, intent);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        final timber.log.Timber.Forest log = timber.log.Timber.Forest;
        log.d("Received message: %s", intent);
        // -1 stands for a missing extra; zero and positive ids are handled.
        final int id = intent.getIntExtra("message_id", -1);
        if (id >= 0) {
            String action = intent.getAction();
            // The hash test is a quick filter and equals decides, so only the exact DELETE action
            // triggers a deletion and any other action is ignored.
            if (action != null && action.hashCode() == 1639291568 &&
                    action.equals("android.intent.action.DELETE")) {
                // The log line carries the captured id. The deletion is put on the io scheduler
                // before blockingAwait() is called.
                io.reactivex.Completable deletion = this.getMessageDao().deletePushById(id);
                deletion.doOnSubscribe(disposable -> log.d("Deleting message with id: " + id))
                        .subscribeOn(this.getSchedulers().io()).blockingAwait();
            }
        }

    }

    /**
     * Like getSchedulers, fails with the field name when read before injection has set it.
     */
    public final PushBoardingPassDao getMessageDao() {
        PushBoardingPassDao messageDao = this.messageDao;
        if (messageDao != null) {
            return messageDao;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("messageDao");
        return null;
    }

    public final SchedulerProvider getSchedulers() {
        SchedulerProvider schedulers = this.schedulers;
        if (schedulers != null) {
            return schedulers;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("schedulers");
        return null;
    }
}
