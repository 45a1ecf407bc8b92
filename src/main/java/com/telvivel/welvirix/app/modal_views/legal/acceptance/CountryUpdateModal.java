/*
 * Runs a sequence of modal pages after a country change and submits the answers they collect. The
 * pages read and write the shared observables through the CustomerPermissionState and
 * LegalAcceptanceState getters. nextAction moves through the view list and skips a
 * CustomerPermissionViewModel page when the country's global asset hides marketing permission.
 * Once past the last page, it returns a command that sends the country code and versions, then the
 * optional consent flags. After that it refreshes with fetchCurrent and fires the dismiss signal.
 * On failure it posts an abort/retry alert through the event bus.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import androidx.core.util.Pair;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionState;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionViewModel;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DonePipe;

import java.util.List;

public class CountryUpdateModal extends ModalViewModelSequence implements CustomerPermissionState, LegalAcceptanceState {

    /**
     * Set once from the constructor and exposed through getEmail. It is the key for the
     * marketing-permission asset lookup and the first argument of the submit request.
     */
    private final ObservableValue<String> countryCode = BaseObservable.create("");

    /**
     * Starts at -1 and is sent unchanged by the submit step if no page writes a version.
     */
    private final ObservableValue<Integer> majorVersion = BaseObservable.create(-1);

    private final ObservableValue<Integer> minorVersion = BaseObservable.create(-1);

    private final ObservableValue<Boolean> dataPrivacyAccepted = BaseObservable.create(false);

    private final ObservableValue<Boolean> termsAccepted = BaseObservable.create(false);

    /**
     * These four consent values have no initial value. The submit step checks each for null and
     * passes a null pair for any that is unset.
     */
    private final ObservableValue<Boolean> trackingEnabled = BaseObservable.create();

    private final ObservableValue<Boolean> marketingPermission = BaseObservable.create();

    private final ObservableValue<Boolean> dataCollection = BaseObservable.create();

    private final ObservableValue<Boolean> marketingNewsletter = BaseObservable.create();

    /**
     * The same list handed to the superclass, so indexes computed here match the ones navigateTo
     * expects.
     */
    private final List<ModalViewModel> views;

    private final DatabaseManager databaseManager;

    private ResourceHelper resources;

    private final ServiceApi consentService;

    private final EventBus eventBus;

    public CountryUpdateModal(List<ModalViewModel> viewFlow,
                              String countryCode,
                              DatabaseManager databaseManager,
                              ResourceHelper resources,
                              ServiceApi consentService,
                              EventBus eventBus) {
        super(viewFlow);
        this.views = viewFlow;
        this.databaseManager = databaseManager;
        this.resources = resources;
        this.consentService = consentService;
        this.eventBus = eventBus;
        // Pushed into the observable rather than kept as a plain string, so pages bound through
        // getEmail observe the country.
        this.countryCode.set(countryCode);
    }


    @Override
    public ObservableValue<Boolean> getMarketingPermissionSubject() {
        return marketingPermission;
    }

    @Override
    public ObservableValue<Boolean> getDataCollectionSubject() {
        return dataCollection;
    }

    @Override
    public ObservableValue<Boolean> getNewsletterSubject() {
        return marketingNewsletter;
    }

    /**
     * Returns the country code. DataPrivacyAcceptanceModal reads it through LegalAcceptanceState
     * to look up its opt-in configuration.
     */
    @Override
    public ObservableValue<String> getEmail() {
        return countryCode;
    }

    @Override
    public ObservableValue<Boolean> getTrackingEnabled() {
        return trackingEnabled;
    }

    @Override
    public ObservableValue<Integer> getMajorVersion() {
        return majorVersion;
    }

    @Override
    public ObservableValue<Boolean> getDataPrivacyAccepted() {
        return dataPrivacyAccepted;
    }

    @Override
    public ObservableValue<Integer> getMinorVersion() {
        return minorVersion;
    }

    @Override
    public ObservableValue<Boolean> getTermsAccepted() {
        return termsAccepted;
    }

    @Override
    public Command nextAction() {
        // If the current page is not in the list, indexOf gives -1 and navigation restarts at
        // index 0.
        int nextIndex = views.indexOf(getCurrent()) + 1;

        // Skip the marketing permission page where it is not offered for the country
        if (nextIndex < views.size()) {
            ModalViewModel nextView = views.get(nextIndex);
            if (nextView != null && nextView instanceof CustomerPermissionViewModel) {
                // Boolean.valueOf yields true only for the text "true" in any case. A missing or
                // other asset value therefore counts as hidden and skips the page.
                boolean isMarketingPermissionAvailable = Boolean.valueOf(resources.getGlobalAssetValueForKeys(
                        "Legal.MarketingPermission.Visible", countryCode.get(),
                        databaseManager.getDaoSession().getGlobalAssetDao()));
                if (!isMarketingPermissionAvailable) {
                    // Only the one page right after the current one is skipped. For example, with
                    // views [A, permission, B] and current A, a hidden permission page makes
                    // nextIndex 2 and leads to B.
                    nextIndex += 1;
                }
            }
        }

        // When the skip pushes the index past the end, as with [A, permission], the flow submits
        // instead of navigating.
        return views.size() <= nextIndex ? submitCountryUpdate() : navigateTo(nextIndex);
    }

    /**
     * Builds a fresh command each call. Nothing is sent until execute runs, and the retry button
     * relies on that to start over.
     */
    private Command submitCountryUpdate() {
        final Command submitAction = new ActionCommand(() -> {
            // The pairs capture the observable values at execute time, so a retry sends whatever
            // the pages hold then.
            Pair<String, Object> marketPermissions = marketingPermission.get() != null ? new Pair<>("marketingPermission", marketingPermission.get()) : null;
            Pair<String, Object> dataCollection = this.dataCollection.get() != null ? new Pair<>("dataCollection", this.dataCollection.get()) : null;
            Pair<String, Object> newsLetter = marketingNewsletter.get() != null ? new Pair<>("marketingNewsletter", marketingNewsletter.get()) : null;
            Pair<String, Object> geoTracking = trackingEnabled.get() != null ? new Pair<>("trackingEnabled", trackingEnabled.get()) : null;

            consentService.requestStringInts(countryCode.get(),
                    majorVersion.get(),
                    minorVersion.get())
                    .then((DonePipe<Object, Object, ServiceError, Float>) result -> {
                        return consentService.requestWithPairs(geoTracking,
                                marketPermissions,
                                dataCollection,
                                newsLetter);
                    })
                    .then(result -> {
                        // Refreshes current data before dismissing so the closing screen can see
                        // the updated consent.
                        consentService.fetchCurrent();
                        getDismissSignal().fire(this);
                    })
                    .fail(e -> {
                        TextAlertDialog.Factory countryUpdateErrorDialog = (TextAlertDialog.Factory) new TextAlertDialog.Factory()
                                .setTitle(resources.getString(R.string.register_tos_country_update_failed_alert_title))
                                .setMessage(resources.getString(R.string.register_tos_country_update_failed_alert_message))
                                .setButtonNames(new String[]{resources.getString(R.string.register_tos_country_update_failed_alert_abort),
                                        resources.getString(R.string.register_tos_country_update_failed_alert_retry)});

                        // Button index 0 is the abort label and index 1 the retry label, in the
                        // order given to setButtonNames.
                        ButtonTapListener countryUpdateDialogListener = (index, dialog) -> {
                            if (index == 0) {
                                getDismissSignal().fire(this);
                            } else if (index == 1) {
                                // Retry builds and executes a new submit command, repeating both
                                // requests from the start.
                                submitCountryUpdate().execute();
                            }
                        };

                        // The dialog is shown by whoever handles DialogConfig on the event bus,
                        // not by this class.
                        eventBus.post(new DialogConfig(countryUpdateErrorDialog, countryUpdateDialogListener));
                    });

            // Returns at once with an empty observable, so the command completes before the
            // network chain finishes.
            return rx.Observable.empty();
        });
        return submitAction;
    }

}
