/*
 * Holds the customer-permission flags shared by a sequence of modal view models, and sends only
 * the changed flags to the REST service when the sequence moves on. The constructor seeds the
 * three boolean subjects from the user and remembers those starting values. The screen's view
 * model reads the subjects when it activates and writes its edited values back before advancing.
 * nextAction then compares each subject with its starting value, sends a request if any differ,
 * tracks an event on success and always fires the dismiss signal.
 */
package com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel;

import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import androidx.core.util.Pair;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class CustomerPermissionStateImpl extends ModalViewModelSequence implements CustomerPermissionState {

    /**
     * Each subject starts false, so when the user value is null the subject stays false, which
     * matches the remembered initial value of false.
     */
    private final ObservableValue<Boolean> marketingPermissionSubject = BaseObservable.create(false);
    private final ObservableValue<Boolean> dataCollectionSubject = BaseObservable.create(false);
    private final ObservableValue<Boolean> newsletterSubject = BaseObservable.create(false);

    /**
     * Created without a value; the constructor fills it from user.getCountry(), and the view model
     * uses it both for a language check and for asset lookups.
     */
    private final ObservableValue<String> emailSubject = BaseObservable.create();

    private final TrackingManager tracker;
    private final ServiceApi restService;

    /**
     * Fixed at construction, so a flag toggled away and back again equals its start value and is
     * not sent.
     */
    private final boolean initialMarketingPermission;
    private final boolean initialDataCollection;
    private final boolean initialNewsletter;

    private static final Logger LOG = LoggerFactory.getLogger(CustomerPermissionStateImpl.class);

    public CustomerPermissionStateImpl(List<ModalViewModel> sequences, User user, TrackingManager tracker, ServiceApi restService) {
        super(sequences);
        this.tracker = tracker;
        this.restService = restService;
        emailSubject.set(user.getCountry());

        // Each of the three blocks follows the same rule: a non-null user value is copied into the
        // subject and remembered, and a null value leaves false in both.
        final Boolean marketingPermission = user.getEmailOptIn();
        if (marketingPermission != null) {
            this.marketingPermissionSubject.set(marketingPermission);
            this.initialMarketingPermission = marketingPermission;
        } else {
            this.initialMarketingPermission = false;
        }

        final Boolean dataCollection = user.getTrackingEnabled();
        if (dataCollection != null) {
            this.dataCollectionSubject.set(dataCollection);
            this.initialDataCollection = dataCollection;
        } else {
            this.initialDataCollection = false;
        }

        final Boolean newsletter = user.getCrashReportingEnabled();
        if (newsletter != null) {
            this.newsletterSubject.set(newsletter);
            this.initialNewsletter = newsletter;
        } else {
            this.initialNewsletter = false;
        }
    }

    @Override
    public ObservableValue<String> getEmail() {
        return this.emailSubject;
    }

    @Override
    public ObservableValue<Boolean> getMarketingPermissionSubject() {
        return this.marketingPermissionSubject;
    }

    @Override
    public ObservableValue<Boolean> getDataCollectionSubject() {
        return this.dataCollectionSubject;
    }

    @Override
    public ObservableValue<Boolean> getNewsletterSubject() {
        return this.newsletterSubject;
    }

    @Override
    public Command nextAction() {
        return new ActionCommand(() -> {
            // An unchanged flag leaves its pair null, and that null is passed to requestWithPairs.
            // Example: with starting values marketing true, data false and newsletter false,
            // unchecking marketing builds only ("marketingPermission", false), and the call
            // receives (pair, null, null).
            Pair<String, Object> changedMarketingPermission = null;
            if (marketingPermissionSubject.get() != initialMarketingPermission) {
                changedMarketingPermission = new Pair<>("marketingPermission", marketingPermissionSubject.get());
            }

            Pair<String, Object> changedDataCollection = null;
            if (dataCollectionSubject.get() != initialDataCollection) {
                changedDataCollection = new Pair<>("dataCollection", dataCollectionSubject.get());
            }

            Pair<String, Object> changedNewsletter = null;
            if (newsletterSubject.get() != initialNewsletter) {
                changedNewsletter = new Pair<>("marketingNewsletter", newsletterSubject.get());
            }

            // No request is made when nothing changed or when no service was given.
            if (restService != null && (changedMarketingPermission != null || changedDataCollection != null || changedNewsletter != null)) {
                restService.requestWithPairs(changedMarketingPermission, changedDataCollection, changedNewsletter).done(result -> {
                    LOG.info("Successfully changed marketing permission");
                    // Only the marketing value is tracked, even when the change was to data
                    // collection or the newsletter.
                    sendPermissionEvent(marketingPermissionSubject.get());
                }).fail(failure -> LOG.error("Error while processing marketing permission: {}", failure.getMessage()));
            }
            // Dismissal does not depend on the request's result, and it also happens when no
            // request was sent.
            getDismissSignal().fire(this);
            return Observable.empty();
        }, Observable.just(true));
    }

    /**
     * Reports the flag as the string "true" or "false" under CUSTOMER_PERMISSION_VALUE.
     */
    private void sendPermissionEvent(boolean value) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("CUSTOMER_PERMISSION_VALUE", String.valueOf(value));

        final TrackingAction action = new TrackingAction(
                "Assistant.CustomerPermissions.Send", params
        );

        tracker.track(action);
    }
}
