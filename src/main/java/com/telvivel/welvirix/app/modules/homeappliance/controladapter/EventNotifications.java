/*
 * Turns the view model's appliance events into a live list of notifications. Each event at INFO,
 * HINT, WARNING, CRITICAL or ALERT level gets its own stream. That stream emits a built
 * Notification while the event is PRESENT or CONFIRMED and null otherwise. getNotifications joins
 * these streams with combineLatest and drops the nulls, and the appliance type and identifier
 * captured in the constructor are stamped on every notification.
 */
package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notification.NotificationImpl;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.app.notification.NotificationProvider;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.notification.NotificationSource;
import com.telvivel.welvirix.app.notification.NotificationVisibility;
import com.telvivel.welvirix.app.notification.SimpleNotificationButton;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Event;
import com.telvivel.welvirix.hcpservice.EventLevel;
import com.telvivel.welvirix.hcpservice.EventState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.FuncN;

/**
 * This class provides the Event based notification for the home appliance.
 */
public class EventNotifications implements NotificationProvider {

    /**
     * Read once from the view model in the constructor and reused for every notification and deep
     * link.
     */
    private final String applianceIdentifier;
    private final String applianceType;

    protected final ResourceHelper resourceHelper;
    protected final HomeApplianceViewModel viewModel;

    public EventNotifications(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel) {
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
        this.applianceIdentifier = viewModel.getHomeApplianceIdentifier();
        this.applianceType = viewModel.getHomeApplianceType();
    }

    @Override
    public Observable<List<Notification>> getNotifications() {
        // combineLatest emits a new list each time any event stream emits, but only after every
        // stream has emitted at least once; a hidden event contributes null, which fails the
        // instanceof test and is dropped.
        return Observable.combineLatest(
                createEventObservables(),
                (FuncN<List<Notification>>) (Object... values) -> CollectionUtils.mapNotNull(Arrays.asList(values),
                        o -> o instanceof Notification ? (Notification) o : null)
        );
    }

    /**
     * mapNotNull drops the null returned for filtered-out levels, so those events never join the
     * combination.
     */
    private List<Observable<Notification>> createEventObservables() {
        return CollectionUtils.mapNotNull(viewModel.getEvents(),
                event -> isNotifiable(event) ? createEventNotification(event) : null);
    }

    /**
     * UNDEFINED and any level not listed return false, so such events never produce a
     * notification.
     */
    private static boolean isNotifiable(Event event) {
        EventLevel level = event.getLevel();
        return (level == EventLevel.INFO || level == EventLevel.HINT || level == EventLevel.WARNING || level == EventLevel.CRITICAL || level == EventLevel.ALERT);
    }

    @NonNull
    private Observable<Notification> createEventNotification(Event event) {
        // distinctUntilChanged suppresses consecutive equal values, so a run of non-present states
        // yields one null rather than one per state change.
        return observeEventPresence(event)
                .map(isEventVisible -> isEventVisible ? buildNotification(event) : null)
                .distinctUntilChanged();
    }

    @NonNull
    private static Observable<Boolean> observeEventPresence(Event event) {
        // switchMap discards a pending delayed true when a new state arrives, so an event must
        // stay PRESENT or CONFIRMED for 500 ms before it shows. For example, PRESENT at 0 ms
        // followed by another state at 200 ms emits only false. Leaving those states emits false
        // at once.
        return event.eventState().observe()
                .switchMap(state -> {
                    if (state != EventState.PRESENT && state != EventState.CONFIRMED) {
                        return Observable.just(Boolean.valueOf(false));
                    } else {
                        return Observable.just(Boolean.valueOf(true))
                                .delay(500L, TimeUnit.MILLISECONDS);
                    }
                });
    }

    @NonNull
    private Notification buildNotification(Event event) {
        String eventKey = event.getKey();
        // Runs after the 500 ms delay, so createEventActions reads the event state as it is then,
        // not as it was when the change arrived.
        return NotificationImpl.createWithGeneratedKey(
                eventKey,
                NotificationSource.HOME_APPLIANCE,
                applianceType,
                applianceIdentifier,
                viewModel.getFeatureKeyTitle(eventKey),
                viewModel.getFeatureKeyDescription(eventKey),
                toNotificationSeverity(event.getLevel()),
                getNotificationScope(event),
                createEventActions(event),
                resourceHelper,
                NotificationOrigin.APP);
    }

    @NonNull
    private static NotificationSeverity toNotificationSeverity(EventLevel eventLevel) {
        // UNDEFINED, INFO and HINT map to INFO; WARNING and ALERT both map to WARNING; any
        // unlisted level falls back to INFO.
        switch (eventLevel) {
            case UNDEFINED:
                return NotificationSeverity.INFO;
            case INFO:
                return NotificationSeverity.INFO;
            case HINT:
                return NotificationSeverity.INFO;
            case WARNING:
                return NotificationSeverity.WARNING;
            case ALERT:
                return NotificationSeverity.WARNING;
            case CRITICAL:
                return NotificationSeverity.CRITICAL;
            default:
                return NotificationSeverity.INFO;
        }
    }

    @NonNull
    private static NotificationVisibility getNotificationScope(Event event) {
        // Only INFO events stay LOCAL; HINT, WARNING, CRITICAL and ALERT events become GLOBAL.
        return event.getLevel() == EventLevel.INFO ? NotificationVisibility.LOCAL : NotificationVisibility.GLOBAL;
    }

    @NonNull
    protected List<NotificationButton> createEventActions(Event event) {
        // Protected so subclasses can replace the buttons; the list stays empty for a CONFIRMED
        // event or for handling other than DECISION or ACKNOWLEDGE.
        List<NotificationButton> result = CollectionUtils.listOf();
        // buttons are only offered while the event is present
        if (result.isEmpty() && event.eventState().get() == EventState.PRESENT) {
            switch (event.getHandling()) {
                case DECISION:
                    // DECISION gives buttons at positions 0 and 1: yes opens the acknowledge deep
                    // link and no opens the reject link, both built from this appliance and event
                    // key.
                    result.add(SimpleNotificationButton.create(
                            resourceHelper.getString(R.string.notification_homeappliance_event_handling_decision_yes),
                            null, DeepLinks.acknowledgeEventUri(applianceIdentifier, event.getKey()), 0));
                    result.add(SimpleNotificationButton.create(
                            resourceHelper.getString(R.string.notification_homeappliance_event_handling_decision_no),
                            null, DeepLinks.rejectEventUri(applianceIdentifier, event.getKey()), 1));
                    break;
                case ACKNOWLEDGE:
                    result.add(SimpleNotificationButton.create(
                            resourceHelper.getString(R.string.notification_homeappliance_event_handling_acknowledge),
                            null, DeepLinks.acknowledgeEventUri(applianceIdentifier, event.getKey()), 0));
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
