package com.telvivel.welvirix.app.e.notificationwidget;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.notification.Notification;

import java.util.List;

import rx.Observable;

/**
 * Interface of a notification widget. This differentiates between local and global notifications.
 */
public interface NotificationWidget {
    /**
     * LOCAL widgets show the secondary item by default, see setScope.
     */
    enum Scope{
        LOCAL,
        GLOBAL
    }

    /**
     * Returns the current scope of this notification widget.
     *
     * @return Widget scope
     */
    Scope getScope();

    /**
     * Indicates if the widget is maintaining global notifications.
     *
     * @return <c>true</c>, if the widget is maintaining global notifications, otherwise <c>false</c>
     */
    boolean isGlobal();

    /**
     * Sets the scope of this notification widget. The scope is used to decide between
     * global and local notifications.
     *
     * @param scope notification scope
     */
    void setScope(Scope scope);

    /**
     * Returns the background drawable of the notification widget.
     *
     * @return background drawable
     */
    Drawable getBackground();

    /**
     * Returns the title of the item at the given position.
     * Emits null when the position given is out of bounds.
     *
     * @param index The index of the item to be fetched for the title.
     * @return title of the notification item if available
     */
    Observable<String> getTitleAt(int index);


    /**
     * Returns the icon observable for the notification at the given position.
     * Emits null when the position given is out of bounds.
     *
     * @return notification icon
     */
    Observable<Drawable> getIconAt(int index);


    /**
     * Returns the icon observable for the selected notification.
     *
     * @return notification icon
     */
    Observable<Drawable> getIcon();

    /**
     * Returns the title of the selected notification, or an empty string if none is selected.
     *
     * @return title of the notification item if available
     */
    Observable<String> getTitle();

    /**
     * Returns a command which opens the appliance details of the selected global home appliance notification.
     *
     * @return open details command
     */
    Command getOpenDetailsCommand();


    /**
     * Returns the subtitle of the selected notification, made of the appliance alias
     * and the notification message.
     *
     * @return subtitle of the notification item if available
     */
    Observable<String> getSubtitle();

    /**
     * Selects the next item in the list.
     *
     * @return widgets notification selection command
     */
    Command getNextCommand();

    /**
     * Selects the previous item in the list.
     *
     * @return widgets notification selection command
     */
    Command getPreviousCommand();

    /**
     * Indicates if a primary notification is available.
     *
     * @return <c>true</c>, if primary item is available, otherwise <c>false</c>
     */
    Observable<Boolean> hasPrimaryItem();

    /**
     * Returns an integer value representing the drawable resource of the icon
     * for the current primary notification action.
     * Returns an invalid drawable resource (negative) value when there is no primary action.
     *
     * @return icon of the primary notification action if available
     */
    Observable<Integer> getPrimaryIcon();

    /**
     * Returns the title of the primary notification action.
     *
     * @return title of the primary notification action if available
     */
    Observable<String> getPrimaryTitle();

    /**
     * Returns a command which executes the primary notification action.
     *
     * @return primary notification action command
     */
    Command getDismissPrimaryCommand();

    /**
     * Indicates if a secondary notification is available.
     *
     * @return <c>true</c>, if secondary item is available, otherwise <c>false</c>
     */
    Observable<Boolean> hasSecondaryItem();

    /**
     * Returns an integer value representing the drawable resource of the icon
     * for the current secondary notification action.
     * Returns an invalid drawable resource (negative) value when there is no secondary action.
     *
     * @return icon of the secondary notification action if available
     */
    Observable<Integer> getSecondaryIcon();

    /**
     * Returns the title of the secondary notification action.
     *
     * @return title of the secondary notification action if available
     */
    Observable<String> getSecondaryTitle();

    /**
     * Returns an observable value indicating if the large notification is available and shown.
     *
     * @return large notification state
     */
    ObservableValue<Boolean> getLargeNotificationShown();

    /**
     * Returns an observable value indicating if the secondary notification item is shown.
     *
     * @return secondary notification state
     */
    ObservableValue<Boolean> getSecondaryShown();

    /**
     * Releases the widget; the base implementation also clears the notification list.
     */
    void shutdown();

    /**
     * Returns an observable value indicating the number of available notifications of the
     * observed notification source.
     *
     * @return notification count
     */
    ReadOnlyValue<Integer> getNotificationCount();

    /**
     * Returns an observable value containing the currently active notification.
     *
     * @return active notification
     */
    ReadOnlyValue<Notification> getSelectedNotification();

    /**
     * Returns an observable value which contains the integer index of the active notification.
     *
     * @return active notification index
     */
    ReadOnlyValue<Integer> getSelectedIndex();

    /**
     * Returns an observable value which contains a list of all known notifications.
     *
     * @return notifications
     */
    ObservableValue<List<Notification>> getNotificationList();

    /**
     * Returns a command which executes the secondary notification action.
     *
     * @return secondary notification action command
     */
    Command getDismissSecondaryCommand();

    /**
     * Gets the time after which the notification widget is allowed to
     * change its notification item.
     *
     * @return change timeout
     */
    int getChangeTimeout();

    /**
     * Toggles the large notification popup.
     */
    void toggleLargeNotification();

    /**
     * Toggles the secondary notification item.
     */
    void toggleSecondary();

    /**
     * Resets the notification widget state to "nothing shown".
     */
    void resetSecondary();

    /**
     * Selects the given notification index.
     * @param index notification index
     */
    void selectIndex(int index);
}
