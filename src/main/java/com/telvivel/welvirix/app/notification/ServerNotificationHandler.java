/*
 * Keeps a list of notifications pushed by the server and exposes it as a stream. The constructor
 * registers with the communication proxy, which then calls onServerNotification; each call adds,
 * replaces or removes one entry by identifier and fires notificationsSubject. getNotifications
 * answers each firing with a fresh copy of the list. The list is shared between the listener calls
 * and subscribers and is guarded by lock; stop unregisters the listener.
 */
package com.telvivel.welvirix.app.notification;

import android.net.Uri;

import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.NotificationAction;
import com.telvivel.welvirix.hcpservice.NotificationState;
import com.telvivel.welvirix.hcpservice.ServerNotification;
import com.telvivel.welvirix.hcpservice.ServerNotificationsListener;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ServerNotificationHandler implements NotificationSource2, ServerNotificationsListener
{
    public static final String REMINDER_IDENTIFIER = "Account.CustomerPermission.Event.Reminder";

    private static final Logger LOG = LoggerFactory.getLogger(ServerNotificationHandler.class);

    private final CommunicationProxy proxy;
    private final List<Notification> notifications = CollectionUtils.listOf();
    private final Object lock = new Object();
    private final Signal<List<Notification>> notificationsSubject = Signal.create();

    public ServerNotificationHandler(CommunicationProxy proxy) {
        this.proxy = proxy;
        this.proxy.addServerNotificationsListener(this);
    }

    @Override
    public Observable<List<Notification>> getNotifications() {
        // Starts with the current list, and every emission hands out a copy of the list taken
        // under the lock.
        return this.notificationsSubject.toObservable()
                .startWith(EventArgs.create(this, this.notifications))
                .map(__ -> {
                    synchronized (this.lock) {
                        return CollectionUtils.copyList(this.notifications);
                    }
                });
    }

    @Override
    public void onServerNotification(final ServerNotification notification) {
        // The existing entry with the same identifier, looked up in a copy; whether it exists
        // decides between add, replace and remove.
        Notification replace = CollectionUtils.findFirst(CollectionUtils.copyList(this.notifications), n -> n.getIdentifier().equals(notification.getIdentifier()));

        // UNDEFINED or OFF removes an existing entry, and PRESENT or CONFIRMED adds or replaces.
        // Any other combination, such as OFF for an unknown identifier, changes nothing but still
        // fires.
        if ((notification.getStatus() == NotificationState.UNDEFINED || notification.getStatus() == NotificationState.OFF) && replace != null) {
            removeNotification(replace);
        }
        else if ((notification.getStatus() == NotificationState.PRESENT || notification.getStatus() == NotificationState.CONFIRMED) && replace == null) {
            addNotification(toNotification(notification));
        }
        else if ((notification.getStatus() == NotificationState.PRESENT || notification.getStatus() == NotificationState.CONFIRMED) && replace != null) {
            replaceNotification(notification, replace);
        }

        // Subscribers receive the copy made in getNotifications, not the list passed here.
        this.notificationsSubject.fire(this, this.notifications);
    }

    public void stop() {
        this.proxy.removeServerNotificationsListener(this);
    }

    private void removeNotification(Notification notification) {
        if(this.notifications.contains(notification)) {
            synchronized (this.lock) {
                if (this.notifications.contains(notification)) {
                    this.notifications.remove(notification);
                }
            }
        }
    }

    private void addNotification(Notification notification) {
        // Same double check as in NotificationManager2: the test inside the lock decides.
        if(this.notifications.contains(notification)) {
            return;
        }

        synchronized (this.lock) {
            if (!this.notifications.contains(notification)) {
                this.notifications.add(notification);
            }
        }
    }

    private void replaceNotification(ServerNotification notification, Notification replace) {
        // Replacing keeps the position: an old entry at index 2 is removed and the new one
        // inserted at index 2, so the order stays stable for subscribers.
        if(!this.notifications.contains(replace)) {
            return;
        }

        // Built before taking the lock, since the conversion reads no shared state.
        Notification newNotification = toNotification(notification);

        synchronized (this.lock) {
            int indexOfOld = this.notifications.indexOf(replace);
            if (indexOfOld != -1) {
                this.notifications.remove(replace);
                this.notifications.add(indexOfOld, newNotification);
            }
        }
    }

    /**
     * A context-less server notification has no context type or identifier.
     */
    private static Notification toNotification(ServerNotification notification) {
        return NotificationImpl.create(
                notification.getIdentifier(),
                notification.getKey(),
                NotificationSource.fromNotificationContext(notification.getContext()),
                notification.getContext() != null ? notification.getContext().getType() : null,
                notification.getContext() != null ? notification.getContext().getIdentifier() : null,
                notification.getTitle(),
                notification.getDescription(),
                NotificationSeverity.fromNotificationLevel(notification.getLevel()),
                NotificationVisibility.fromNotificationScope(notification.getScope()),
                CollectionUtils.map(notification.getActions(), ServerNotificationHandler::toButton),
                NotificationOrigin.SERVER);
    }

    private static NotificationButton toButton(NotificationAction action) {
        // The execution URI is used whenever either the execution or the status URI is set, and
        // the plain URI only when both are null; an action with only a status URI therefore gets a
        // null execution URI.
        String targetUri = (action.getExecutionURI() == null && action.getStatusUpdateURI() == null)
                ? action.getURI()
                : action.getExecutionURI();

        Uri actionUri = (targetUri != null) ? Uri.parse(targetUri) : null;

        Uri statusUri = (action.getStatusUpdateURI() != null)
                ? Uri.parse(action.getStatusUpdateURI())
                : null;

        return SimpleNotificationButton.create(
                action.getTitle(),
                actionUri,
                statusUri,
                action.getOrder());
    }
}
