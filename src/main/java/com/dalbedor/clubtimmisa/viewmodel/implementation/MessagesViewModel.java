package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.checkin.PushBoardingPassDao;

import com.dalbedor.clubtimmisa.service.push.NotificationHandler;
import com.dalbedor.clubtimmisa.service.push.PushMessage;

import schedulers.SchedulerProvider;

import app.viewmodel.BaseViewModel;
import app.viewmodel.ResourceLiveData;
import app.viewmodel.SimpleResult;

import repository.Repository;

import java.util.List;

import l5.l_2;

/**
 * Holds the message list subject and deletes stored push messages together with the notifications
 * shown for them.
 */
public final class MessagesViewModel extends BaseViewModel {

    private final X4.f_2 messagesSubject;

    private final PushBoardingPassDao messageDao;

    private final NotificationHandler notificationHandler;

    public MessagesViewModel(PushBoardingPassDao messageDao,
                             NotificationHandler notificationHandler,
                             SchedulerProvider schedulers) {
        super(schedulers);

        l_2.f(messageDao, "messageDao");
        l_2.f(notificationHandler, "notificationHandler");
        l_2.f(schedulers, "schedulers");

        this.messageDao = messageDao;
        this.notificationHandler = notificationHandler;
        this.messagesSubject = X4.g.b(MessagesSubjectFactory.INSTANCE);
    }

    /**
     * Every call goes through messagesSubject.getValue(), so all callers share the one instance
     * built by MessagesSubjectFactory.
     */
    private ResourceLiveData getMessagesSubject() {
        return (ResourceLiveData) messagesSubject.getValue();
    }

    /**
     * Logs the id when subscribed. After completion it reloads the list first and then cancels the
     * notification with the same id. The subscription is added to getDisposables().
     */
    public final void deleteMessage(final int id) {
        final k5.l_2 clearLogger = new ClearMessageLogger(id);
        Q4.a_2.a(getDisposables(),
                messageDao.loadPushById(id)
                        .o(disposable -> clearLogger.invoke(disposable))
                        .B(getSchedulers().ioThread())
                        .t(getSchedulers().mainThread())
                        .y(() -> {
                            reloadMessages();
                            notificationHandler.cancel(id);
                        }));
    }

    /**
     * Notifications are cancelled only for messages in the list handed on by savePushes(type), so
     * an empty list cancels nothing. On completion the whole messages subject is cleared, not only
     * messages of this type.
     */
    public final void deleteMessagesOfType(final PushMessage.MessageType type) {
        l_2.f(type, "type");

        /*
         * For every message, cancel the corresponding shown notification by calling
         * notificationHandler.cancel(id).
         */
        final k5.l_2 clearTypeAction =
                new k5.l_2() {
                    @Override
                    public Object invoke(Object messages) {
                        for (PushMessage message : (List<PushMessage>) messages) {
                            notificationHandler.cancel(message.getId());
                        }
                        return messageDao.loadPushes(type);
                    }
                };
        final k5.l_2 clearTypeLogger = new ClearTypeLogger(type);

        Q4.a_2.a(getDisposables(),
                messageDao.savePushes(type)
                        .q(messages -> (s4.f_2) clearTypeAction.invoke(messages))
                        .o(disposable -> clearTypeLogger.invoke(disposable))
                        .B(getSchedulers().ioThread())
                        .t(getSchedulers().mainThread())
                        .y(() -> getMessagesSubject().postClear()));
    }

    /**
     * Each stage logs. A found message becomes a success result and any error becomes
     * SimpleResult.error, so callers receive a SimpleResult either way.
     */
    public final s4.u_2 getMessage(int id) {
        final k5.l_2 getLogger = new GetMessageLogger(id);
        final k5.l_2 errorLogger = new GetMessageErrorLogger(id);
        s4.u_2 messageSingle =
                messageDao.loadPushesById(id)
                  .k(disposable -> getLogger.invoke(disposable))
                  .j(error -> errorLogger.invoke(error))
                  .l(message -> FoundMessageLogger.INSTANCE.invoke(message))
                  .v(message -> (SimpleResult) MessageToResultMapper.INSTANCE.invoke(message))
                  .z(error -> SimpleResult.Companion.error((Throwable) error));
        messageSingle = messageSingle.G(getSchedulers().ioThread());
        messageSingle = messageSingle.w(getSchedulers().mainThread());
        l_2.e(messageSingle, "observeOn(...)");
        return messageSingle;
    }

    public final ResourceLiveData getMessages() {
        /*
         * Get the messages subject and start a load of all messages when it should reload.
         */
        final ResourceLiveData liveData = getMessagesSubject();
        if (liveData.shouldReload()) {
            reloadMessages();
        }
        // The same instance is returned whether or not a reload was started.
        return liveData;
    }

    /**
     * Every loaded list, an empty one included, is posted to the messages subject as a SUCCESS
     * resource. Retries use that subject's own retry handler.
     */
    public final void reloadMessages() {
        messageDao.loadAllPushed()
                .v(messages -> (Repository.Resource) MessagesSuccessMapper.INSTANCE.invoke(messages))
                .e(retryTransformer(getMessagesSubject().getRetryHandler()))
                .b(getMessagesSubject());
    }
}
