/*
 * Backs the push-message screens by reading and deleting stored messages through
 * PushBoardingPassDao and keeping shown notifications in step through NotificationHandler. The
 * message list lives in one lazily created ResourceLiveData. getMessages returns that subject and
 * starts a load when the subject reports it should reload. Of the two delete paths, deleteMessage
 * reloads the list and deleteMessagesOfType clears it. Both deletes subscribe on the io scheduler,
 * observe on the main thread and add their subscriptions to the base class's disposables.
 * getMessage instead hands a Single to the caller, who owns the subscription.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.checkin.PushBoardingPassDao;

import com.dalbedor.clubtimmisa.service.push.NotificationHandler;
import com.dalbedor.clubtimmisa.service.push.PushMessage;

import scheduler.SchedulerProvider;

import app.viewmodel.BaseViewModel;
import app.viewmodel.ResourceLiveData;
import app.viewmodel.SimpleResult;

import app.repository.Repository;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessagesViewModel extends BaseViewModel {

    /**
     * Created on the first getMessagesSubject call through MessagesSubjectFactory and reused
     * afterwards, so every caller of getMessages gets the same subject that reloadMessages and
     * deleteMessagesOfType update.
     */
    private final kotlin.Lazy messagesSubject;

    private final PushBoardingPassDao messageDao;

    private final NotificationHandler notificationHandler;

    public MessagesViewModel(PushBoardingPassDao messageDao,
                             NotificationHandler notificationHandler,
                             SchedulerProvider schedulers) {
        super(schedulers);

        Intrinsics.checkNotNullParameter(messageDao, "messageDao");
        Intrinsics.checkNotNullParameter(notificationHandler, "notificationHandler");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");

        this.messageDao = messageDao;
        this.notificationHandler = notificationHandler;
        this.messagesSubject = kotlin.LazyKt.lazy(MessagesSubjectFactory.INSTANCE);
    }

    private ResourceLiveData getMessagesSubject() {
        return (ResourceLiveData) messagesSubject.getValue();
    }

    public final void deleteMessage(final int id) {
        // Built per call so the log line carries this id.
        final kotlin.jvm.functions.Function1 clearLogger = new ClearMessageLogger(id);
        // The delete runs on the io scheduler. The completion callback runs on the main thread,
        // where it first reloads the whole list and then cancels the notification with the same
        // id.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                messageDao.deletePushById(id)
                        .doOnSubscribe(disposable -> clearLogger.invoke(disposable))
                        .subscribeOn(getSchedulers().ioThread())
                        .observeOn(getSchedulers().mainThread())
                        .subscribe(() -> {
                            reloadMessages();
                            notificationHandler.cancel(id);
                        }));
    }

    /**
     * Notifications are cancelled only for messages in the list handed on by loadPushesByType(type), so
     * an empty list cancels nothing. On completion the whole messages subject is cleared, not only
     * messages of this type.
     */
    public final void deleteMessagesOfType(final PushMessage.MessageType type) {
        Intrinsics.checkNotNullParameter(type, "type");

        /*
         * For every message, cancel the corresponding shown notification by calling
         * notificationHandler.cancel(id).
         */
        final kotlin.jvm.functions.Function1 clearTypeAction =
                new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object messages) {
                        // These cancellations run as soon as the list arrives, before the returned
                        // delete Completable is subscribed, so the notifications are already gone
                        // even if the database delete fails afterwards.
                        for (PushMessage message : (List<PushMessage>) messages) {
                            notificationHandler.cancel(message.getId());
                        }
                        return messageDao.deletePushesByType(type);
                    }
                };
        // Created per call so the log names this type.
        final kotlin.jvm.functions.Function1 clearTypeLogger = new ClearTypeLogger(type);

        // loadPushesByType feeds its list into clearTypeAction, whose Completable deletes the
        // rows. doOnSubscribe sits after flatMapCompletable, so the log fires when the whole chain
        // is subscribed. On completion the callback runs on the main thread and posts a clear to
        // the messages subject rather than reloading it.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                messageDao.loadPushesByType(type)
                        .flatMapCompletable(messages -> (io.reactivex.CompletableSource) clearTypeAction.invoke(messages))
                        .doOnSubscribe(disposable -> clearTypeLogger.invoke(disposable))
                        .subscribeOn(getSchedulers().ioThread())
                        .observeOn(getSchedulers().mainThread())
                        .subscribe(() -> getMessagesSubject().postClear()));
    }

    /**
     * Nothing runs until the caller subscribes. Each subscription logs the lookup, loads the row,
     * logs the found message or the error, and emits a SimpleResult. onErrorReturn turns a failed
     * lookup into SimpleResult.error, so subscribers never see an error from the lookup itself.
     * doOnError sits above map, so an exception thrown in map skips the error log but is still
     * converted.
     */
    public final io.reactivex.Single getMessage(int id) {
        final kotlin.jvm.functions.Function1 getLogger = new GetMessageLogger(id);
        final kotlin.jvm.functions.Function1 errorLogger = new GetMessageErrorLogger(id);
        io.reactivex.Single messageSingle =
                messageDao.loadPushesById(id)
                  .doOnSubscribe(disposable -> getLogger.invoke(disposable))
                  .doOnError(error -> errorLogger.invoke(error))
                  .doOnSuccess(message -> FoundMessageLogger.INSTANCE.invoke(message))
                  .map(message -> (SimpleResult) MessageToResultMapper.INSTANCE.invoke(message))
                  .onErrorReturn(error -> SimpleResult.Companion.error((Throwable) error));
        // subscribeOn moves the subscription, and so the dao query, to the io scheduler; observeOn
        // then delivers the SimpleResult on the main thread.
        messageSingle = messageSingle.subscribeOn(getSchedulers().ioThread());
        messageSingle = messageSingle.observeOn(getSchedulers().mainThread());
        Intrinsics.checkNotNullExpressionValue(messageSingle, "observeOn(...)");
        return messageSingle;
    }

    /** The front page's name for getMessage. */
    public final io.reactivex.Single loadMessage(Integer id) {
        // A null id throws NullPointerException when it is unboxed for getMessage, before any
        // Single is built.
        return getMessage(id);
    }

    public final ResourceLiveData getMessages() {
        /*
         * Get the messages subject and start a load of all messages when it should reload.
         */
        final ResourceLiveData liveData = getMessagesSubject();
        if (liveData.shouldReload()) {
            reloadMessages();
        }
        // The same subject is returned whether or not a load was started, so callers observe it
        // instead of waiting for a result.
        return liveData;
    }

    /**
     * Loads every stored message, wraps the list in a SUCCESS resource, and subscribes the
     * messages subject itself as the observer, with the subject's retry handler applied through
     * retryTransformer. It does not check shouldReload, which is why deleteMessage calls it to
     * force a fresh list.
     */
    public final void reloadMessages() {
        messageDao.loadAllPushed()
                .map(messages -> (Repository.Resource) MessagesSuccessMapper.INSTANCE.invoke(messages))
                .compose(retryTransformer(getMessagesSubject().getRetryHandler()))
                .subscribe(getMessagesSubject());
    }
}
