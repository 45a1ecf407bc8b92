/*
 * Acts as the app-wide store of notifications collected from registered listeners. create hands
 * the full stream, wrapped in NotificationWrapper objects, to a NotificationsConsumer obtained
 * from Koin. getGlobalNotifications narrows the same stream to GLOBAL-scope entries.
 */
package com.telvivel.welvirix.app.notifications.manager;

import com.telvivel.welvirix.app.hclocalnotifications.usecases.NotificationWrapper;
import com.telvivel.welvirix.app.hclocalnotifications.usecases.NotificationsConsumer;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import rx.Observable;

public class NotificationRepositoryImpl extends AbstractNotificationRegistry implements NotificationRepository {
    /**
     * Resolved from Koin once, when the class is loaded, so Koin must be started before first use.
     */
    private static final NotificationsConsumer useCase = (NotificationsConsumer) KoinJavaComponent.get(NotificationsConsumer.class);

    private static List<AppNotification> globalOnly(List<AppNotification> notifications) {
        // Filtering happens before deduplication, so a GLOBAL entry is never replaced by an equal
        // entry of another scope.
        return AbstractNotificationRegistry.distinctNotifications(CollectionUtils.filter(notifications, (notification) -> {
            return isGlobal(notification);
        }));
    }

    private NotificationRepositoryImpl() {
    }

    public static NotificationRepository create() {
        NotificationRepository repo = new NotificationRepositoryImpl();
        // The consumer gets the stream before create returns; the listener chain starts only once
        // something subscribes to it.
        useCase.accept(repo.getAllNotifications().map((notifications) -> wrapList(notifications)));
        return repo;
    }

    private static List wrapList(List<AppNotification> notifications) {
        return CollectionUtils.map(notifications, NotificationWrapper::new);
    }

    private static Boolean isGlobal(AppNotification notification) {
        return notification.getScope() == NotificationScope.GLOBAL;
    }

    @Override
    public Observable<List<AppNotification>> getGlobalNotifications() {
        return this.getAllNotifications().map((notifications) -> globalOnly(notifications)).onBackpressureLatest();
    }

    @Override
    public Observable<List<AppNotification>> getAllNotifications() {
        // Returns the inherited stream as is, unfiltered and not deduplicated.
        return this.notifications;
    }
}
