/*
 * Keeps an in-memory list of server notifications, converted to app notifications, and publishes
 * it as a stream. The constructor registers the repository as a server listener on the
 * communication proxy, and detachListener undoes that registration. Each incoming server
 * notification is matched by identifier against the list, then removed, added or replaced
 * depending on its status, and afterwards the list is sent on the event bus. Subscribers receive a
 * copy taken under the lock, both at subscription and on every later send.
 */
package com.telvivel.welvirix.app.notifications;



import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import android.net.Uri;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.CommunicationProxy2;
import com.telvivel.welvirix.hcpservice.NotificationAction;
import com.telvivel.welvirix.hcpservice.NotificationState;
import com.telvivel.welvirix.hcpservice.ServerNotification;
import com.telvivel.welvirix.hcpservice.ServerNotificationsListener;

import java.util.List;

import app.events.EventBus;
import app.events.Event2;

import rx.Observable;

public class NotificationsRepository implements NotificationsSource, ServerNotificationsListener {
    public static final String REMINDER_EVENT_KEY = "Account.CustomerPermission.Event.Reminder";

    private final CommunicationProxy2 service;
    /**
     * Shared between the listener callback and subscribers; every write, and every copy handed to
     * subscribers, happens while holding lock.
     */
    private final List<AppNotification> notifications = CollectionUtils.listOf(new AppNotification[0]);
    private final Object lock = new Object();
    private final EventBus<List<AppNotification>> notificationsSubject = EventBus.create();

    public NotificationsRepository(CommunicationProxy2 service) {
        this.service = service;
        this.service.addServerNotificationsListener(this);
    }

    /**
     * Checks contains again inside the lock, so two concurrent adds of an equal notification
     * insert it only once.
     */
    private void addNotification(AppNotification appNotification) {
        if (!(notifications.contains(appNotification))) {
            synchronized (lock) {
                if (!(notifications.contains(appNotification))) {
                    notifications.add(appNotification);
                }
            }
        }
    }

    /**
     * Builds a NotificationImpl with origin SERVER; a null context gives a null context type and a
     * null context identifier, and the last two arguments are passed as null.
     */
    private static AppNotification createNotification(ServerNotification notification) {
        List<NotificationAction2> actions = CollectionUtils.map(notification.getActions(), NotificationsRepository::createAction);
        return NotificationImpl.createWithIdentifier(notification.getIdentifier(),
            notification.getKey(),
            NotificationSource.fromContext(notification.getContext()),
            notification.getContext() != null ? notification.getContext().getType() : null,
            notification.getContext() != null ? notification.getContext().getIdentifier() : null,
            notification.getTitle(),
            notification.getDescription(),
            NotificationLevel.fromHcpLevel(notification.getLevel()),
            notification.getScope(),
            actions,
            NotificationOrigin.SERVER,
            null,
            null);
    }

    /**
     * Uses the plain URI only when both the execution URI and the status-update URI are absent.
     * For example, an action carrying only a status-update URI gets a null execution URI rather
     * than the plain one.
     */
    private static NotificationAction2 createAction(NotificationAction action) {
        String executionUriString = null;

        if (action.getExecutionURI() == null && action.getStatusUpdateURI() == null) {
            executionUriString = action.getURI();
        } else {
            executionUriString = action.getExecutionURI();
        }

        final Uri executionUri = executionUriString != null ? Uri.parse(executionUriString) : null;

        final Uri statusUpdateUri = action.getStatusUpdateURI() != null ? Uri.parse(action.getStatusUpdateURI()) : null;

        return NotificationActionImpl.createAction(action.getTitle(),
            executionUri,
            statusUpdateUri,
            action.getOrder());
    }

    /**
     * Ignores the event and always returns a fresh copy made under the lock, so later list changes
     * never reach a list a subscriber already holds.
     */
    private List currentNotifications(Event2 trigger) {
        synchronized (lock) {
            return CollectionUtils.copyList(notifications);
        }
    }

    private static Boolean matchesNotification(ServerNotification notification, AppNotification appNotification) {
        return appNotification.getIdentifier().equals(notification.getIdentifier());
    }

    private void removeNotification(AppNotification appNotification) {
        if (notifications.contains(appNotification)) {
            synchronized (lock) {
                if (notifications.contains(appNotification)) {
                    notifications.remove(appNotification);
                }
            }
        }
    }

    /**
     * The replacement is built outside the lock and then inserted at the old entry's index, so
     * list order stays stable across updates; if the entry is gone by then, the index is -1 and
     * nothing changes.
     */
    private void replaceNotification(ServerNotification notification, AppNotification appNotification) {
        if (notifications.contains(appNotification)) {
            AppNotification newNotification = createNotification(notification);
            synchronized (lock) {
                final int index = notifications.indexOf(appNotification);

                if (index != -1) {
                    notifications.remove(appNotification);
                    notifications.add(index, newNotification);
                }
            }
        }
    }

    /**
     * startWith emits one event at subscription, so a new subscriber gets the current list at
     * once; that event and every later bus event are mapped to a locked copy.
     */
    @Override
    public Observable<List<AppNotification>> getNotifications() {
        final NotificationsRepository self = this;
        return notificationsSubject.getObservable()
            .startWith(Event2.of(this, notifications))
            .map(event -> self.currentNotifications(event));
    }

    public void detachListener() {
        this.service.removeServerNotificationsListener(this);
    }

    /**
     * Clears without sending on the bus, so subscribers keep their last list until the next server
     * notification arrives.
     */
    @Override
    public void notificationsShouldBeCleaned() {
        synchronized (lock) {
            this.notifications.clear();
        }
    }

    /**
     * UNDEFINED or OFF removes a known notification, and PRESENT or CONFIRMED adds an unknown one
     * or replaces a known one; any other case, such as OFF for an unknown identifier, changes
     * nothing but still publishes.
     */
    @Override
    public void onServerNotification(ServerNotification notification) {
        AppNotification appNotification = CollectionUtils.find(CollectionUtils.copyList(notifications), x -> matchesNotification(notification, x));

        if (((notification.getStatus() == NotificationState.UNDEFINED) || (notification.getStatus() == NotificationState.OFF)) && (appNotification != null)) {
            removeNotification(appNotification);
        } else if (((notification.getStatus() == NotificationState.PRESENT) || (notification.getStatus() == NotificationState.CONFIRMED)) && (appNotification == null)) {
            addNotification(createNotification(notification));
        } else if (((notification.getStatus() == NotificationState.PRESENT) || (notification.getStatus() == NotificationState.CONFIRMED)) && (appNotification != null)) {
            replaceNotification(notification, appNotification);
        }

        notificationsSubject.send(this, this.notifications);
    }
}
