/*
 * Turns the view model's appliance events into a live list of app notifications. getNotifications
 * builds one observable for each event whose level is INFO, HINT, WARNING, CRITICAL or ALERT. It
 * combines them through ObservableUtils.combineAs and keeps only the AppNotification values from
 * each combined array. Each event observable follows the event's state: PRESENT or CONFIRMED gives
 * a notification 500 ms later, and any other state gives null at once, so a hidden event drops out
 * of the list. Actions are attached only while the event is PRESENT and its handling is DECISION
 * or ACKNOWLEDGE.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationActionImpl;
import com.telvivel.welvirix.app.notifications.NotificationAction2;
import com.telvivel.welvirix.app.notifications.NotificationImpl;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.notifications.NotificationSource;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Event;
import com.telvivel.welvirix.hcpservice.EventLevel;
import com.telvivel.welvirix.hcpservice.EventState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class HomeApplianceNotificationProvider implements NotificationsSource {
    final protected HomeApplianceViewModel viewModel;
    final protected ResourceHelper resources;

    private final String applianceIdentifier;
    private final String applianceType;
    private final NotificationUriBuilder actionHandler;

    public HomeApplianceNotificationProvider(
            ResourceHelper resources,
            HomeApplianceViewModel viewModel,
            @NonNull NotificationUriBuilder actionHandler) {
        this.resources = resources;
        this.viewModel = viewModel;
        this.actionHandler = actionHandler;

        // These are read once, here, from the view model, and every notification built later
        // carries these same values.
        this.applianceIdentifier = viewModel.getHomeApplianceIdentifier();
        this.applianceType = viewModel.getHomeApplianceType();
    }

    @NonNull
    private AppNotification createNotification(Event event) {
        String eventKey = event.getKey();
        // The event key is used three times: to look up the title, to look up the description, and
        // as the first argument to NotificationImpl.create.
        String title = viewModel.getFeatureKeyTitle(eventKey);
        String description = viewModel.getFeatureKeyDescription(eventKey);

        NotificationLevel eventLevel = toNotificationLevel(event.getLevel());

        // Actions follow the event's state at the moment the notification is built, not the state
        // that made it visible.
        List<NotificationAction2> actions = createActions(event);
        return NotificationImpl.create(
                eventKey,
                NotificationSource.HOME_APPLIANCE,
                applianceType,
                applianceIdentifier,
                title,
                description,
                eventLevel,
                NotificationScope.LOCAL,
                actions,
                NotificationOrigin.APP,
                null,
                null);
    }

    @NonNull
    private Observable<AppNotification> observeNotification(Event event) {
        // Presence maps to a notification or to null. distinctUntilChanged drops repeated nulls
        // while the event stays hidden; whether a repeated notification is dropped depends on
        // AppNotification's equals.
        return observePresence(event)
                .map(visible -> toNotificationOrNull(event, visible))
                .distinctUntilChanged();
    }

    private List<Observable<AppNotification>> buildNotifications() {
        // toObservable returns null for each event that isNotifiable rejects, and the list is
        // built through CollectionUtils.mapNonNull.
        return CollectionUtils.mapNonNull(viewModel.getEvents(), (event -> toObservable(event)));
    }

    @NonNull
    private static NotificationLevel toNotificationLevel(EventLevel eventLevel) {
        // A null level would throw NullPointerException in this switch. HINT folds into INFO and
        // ALERT into WARNING. UNDEFINED, and any constant not listed, reach INFO through the
        // default label placed above it.
        switch (eventLevel) {
            default:
            case UNDEFINED:
                return NotificationLevel.INFO;
            case INFO:
                return NotificationLevel.INFO;
            case HINT:
                return NotificationLevel.INFO;
            case WARNING:
                return NotificationLevel.WARNING;
            case CRITICAL:
                return NotificationLevel.CRITICAL;
            case ALERT:
                return NotificationLevel.WARNING;
        }
    }

    /**
     * UNDEFINED, and any level not listed here, gets no notification stream at all, even though
     * toNotificationLevel could map it.
     */
    private static boolean isNotifiable(Event event) {
        EventLevel eventLevel = event.getLevel();
        return eventLevel == EventLevel.INFO
                || eventLevel == EventLevel.HINT
                || eventLevel == EventLevel.WARNING
                || eventLevel == EventLevel.CRITICAL
                || eventLevel == EventLevel.ALERT;
    }

    @NonNull
    private static Observable<Boolean> observePresence(Event event) {
        // switchMap drops a pending delayed true whenever a new state arrives. For example,
        // PRESENT at 0 ms followed by another state at 200 ms emits only false, so the event never
        // shows.
        return event.eventState().observe()
                .switchMap(eventState -> presenceDelay(eventState));
    }


    private static AppNotification asNotification(Object value) {
        // Null, and any value that isn't an AppNotification, becomes null. This is how the null
        // entries of hidden events fall out of the combined list.
        return (value instanceof AppNotification) ? (AppNotification) value : null;
    }

    private AppNotification toNotificationOrNull(Event event, Boolean visible) {
        return visible ? createNotification(event) : null;
    }

    /**
     * Returns null for events that are not notifiable, so those events get no stream.
     */
    private Observable toObservable(Event event) {
        return isNotifiable(event) ? observeNotification(event) : null;
    }

    private static List toNotificationList(Object[] xs) {
        return CollectionUtils.mapNonNull(Arrays.asList(xs), (x -> asNotification(x)));
    }

    /**
     * delay(long, TimeUnit) emits on RxJava's computation scheduler by default, so a visible state
     * reaches later steps on that thread, while a hidden state is emitted on the caller's thread.
     */
    private static Observable presenceDelay(EventState eventState) {
        // present or confirmed events are reported after a short delay
        return (eventState == EventState.PRESENT || eventState == EventState.CONFIRMED)
                ? Observable.just(true).delay(500L, TimeUnit.MILLISECONDS)
                : Observable.just(false);
    }

    /**
     * The emitted list holds only AppNotification entries, and other values in the combined array
     * are dropped. An appliance without events gives an empty list at once.
     */
    @Override
    public Observable<List<AppNotification>> getNotifications() {
        // Hidden events put null entries into the combined array, and the instanceof check in
        // asNotification rejects them.
        return ObservableUtils.combineAs(buildNotifications(), olist -> toNotificationList(olist.toArray()));
    }

    @NonNull
    protected List<NotificationAction2> createActions(Event event) {
        List<NotificationAction2> actions = CollectionUtils.listOf();
        // The list starts empty, so only the event state decides here. A CONFIRMED event is shown
        // but gets no actions.
        if (actions.isEmpty() && event.eventState().get() == EventState.PRESENT) {
            switch (event.getHandling()) {
                case DECISION:
                    // DECISION gives two actions. Yes opens eventDetailUri with last argument 0;
                    // no opens eventUri with last argument 1.
                    actions.add(NotificationActionImpl.createAction(
                            resources.getString(R.string.notification_homeappliance_event_handling_decision_yes),
                            null,
                            actionHandler.eventDetailUri(applianceIdentifier, event.getKey()),
                            0));
                    actions.add(NotificationActionImpl.createAction(
                            resources.getString(R.string.notification_homeappliance_event_handling_decision_no),
                            null,
                            actionHandler.eventUri(applianceIdentifier, event.getKey()),
                            1));
                    break;
                case ACKNOWLEDGE:
                    // ACKNOWLEDGE gives one action pointing at the event detail URI. Every other
                    // handling value leaves the list empty.
                    actions.add(NotificationActionImpl.createAction(
                            resources.getString(R.string.notification_homeappliance_event_handling_acknowledge),
                            null,
                            actionHandler.eventDetailUri(applianceIdentifier, event.getKey()),
                            0));
                    break;
                default:
                    break;
            }
        }
        return actions;
    }
}
