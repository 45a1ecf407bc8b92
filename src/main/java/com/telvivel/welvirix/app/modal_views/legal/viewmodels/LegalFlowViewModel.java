/*
 * Runs an ordered list of legal modal views and holds the user's legal choices as properties that
 * those views read and write through LegalViewModelState and PermissionState. next() moves to the
 * following view, skipping a PermissionsView when global assets say it has nothing to show; past
 * the last view it returns a state source built around sendConsentUpdate. Submission is a chain:
 * updateLegalAgreements with country and versions, then, on success, updateAccount with the
 * consent pairs, then clearCache and a post to pairingResults. Either failure shows a dialog
 * through the EventBus, which offers retry or abort, or only dismissal when a country change is
 * not allowed.
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.ErrorCodeUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import androidx.core.util.Pair;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import permissions.PermissionState;
import permissions.PermissionsView;

import java.util.List;

import androidx.annotation.NonNull;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class LegalFlowViewModel extends ModalViewSequence implements PermissionState, LegalViewModelState {

    private final DaoManager daoManager;
    private final ResourceHelper resourceHelper;
    private final RestClient restClient;
    private final EventBus eventBus;

    @NonNull
    private final BaseProperty<String> countryCode = new ValueProperty<>();
    /**
     * -1 marks that no agreement version has been set yet; it is sent unchanged to
     * updateLegalAgreements if nothing overwrites it.
     */
    @NonNull
    private final BaseProperty<Integer> majorVersion = new ValueProperty<>(-1);
    @NonNull
    private final BaseProperty<Integer> minorVersion = new ValueProperty<>(-1);
    @NonNull
    private final BaseProperty<Boolean> acceptanceRequired = new ValueProperty<>(false);
    @NonNull
    private final BaseProperty<Boolean> termsAccepted = new ValueProperty<>(false);
    /**
     * Starts with no value; a null here means the user made no choice and it is sent as a null
     * pair.
     */
    @NonNull
    private final BaseProperty<Boolean> trackingEnabled = new ValueProperty<>();

    @NonNull
    private final BaseProperty<Boolean> marketingPermission = new ValueProperty<>();
    @NonNull
    private final BaseProperty<Boolean> dataCollection = new ValueProperty<>();
    @NonNull
    private final BaseProperty<Boolean> marketingNewsletter = new ValueProperty<>();

    /**
     * Returned by getSectionVisible; nothing in this class writes it.
     */
    @NonNull
    private final BaseProperty<Boolean> customerPermissionHidden = new ValueProperty<>();

    /**
     * The views list goes to ModalViewSequence, which next() indexes; the countryCode argument
     * seeds the country property used for asset lookups and the agreement update.
     */
    public LegalFlowViewModel(List<ModalView> views, String countryCode, DaoManager daoManager, ResourceHelper resourceHelper,
                              RestClient restClient, EventBus eventBus) {
        super(views);
        this.daoManager = daoManager;
        this.resourceHelper = resourceHelper;
        this.restClient = restClient;
        this.eventBus = eventBus;
        this.countryCode.set(countryCode);
    }

    @NonNull
    @Override
    public BaseProperty<Integer> getMajorVersion() {
        return majorVersion;
    }

    @NonNull
    @Override
    public BaseProperty<Integer> getMinorVersion() {
        return minorVersion;
    }

    @NonNull
    @Override
    public BaseProperty<String> getCountryCode() {
        return countryCode;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getAcceptanceRequired() {
        return acceptanceRequired;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getTermsAccepted() {
        return termsAccepted;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getTrackingEnabled() {
        return trackingEnabled;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getMarketingPermission() {
        return marketingPermission;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getDataCollection() {
        return dataCollection;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getMarketingNewsletter() {
        return marketingNewsletter;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getSectionVisible() {
        return customerPermissionHidden;
    }

    @NonNull
    @Override
    public PresenceStateSource next() {
        // If the current view is not in the list, indexOf gives -1 and the index becomes 0, the
        // first view.
        int index = views.indexOf(currentView()) + 1;
        // The permission screen is skipped when it has nothing to show
        if (index < views.size()) {
            ModalView nextView = views.get(index);
            // Only the view directly after the current one is checked, so at most one view is
            // skipped per call.
            if (nextView instanceof PermissionsView && shouldSkipPermissionScreen()) {
                index++;
            }
        }
        // Example: views [TOS, DPT, Permissions] with DPT current gives index 2; the
        // PermissionsView is skipped, so index is 3, which equals the size, and the submit state
        // source is returned instead of a jump.
        return views.size() <= index ? createStateSource() : jumpTo(index);
    }

    @NonNull
    private PresenceStateSource createStateSource() {
        // A new source is made on each call, so every submit or retry reads the properties afresh
        // in sendConsentUpdate.
        return new ObservableStateSource(this::sendConsentUpdate);
    }

    @NonNull
    private Boolean isVisible(String legalAssetKey) {
        // Looks up the asset for this key and the current country in the local global-asset table.
        String visibleStr = resourceHelper.getGlobalAssetValueForKeys(legalAssetKey, countryCode.get(), daoManager.getDaoSession().getGlobalAssetDao());
        // Boolean.valueOf is true only for "true" in any letter case, so a missing asset or any
        // other text counts as not visible.
        return Boolean.valueOf(visibleStr);
    }

    private boolean shouldSkipPermissionScreen() {
        boolean permissionScreenHidden = isVisible("Registration.CustomerPermissionScreen.Hidden");
        // Options count as hidden only when all three visibility flags are false; one visible
        // option keeps the screen.
        boolean optionsHidden = !isVisible("Legal.MarketingPermission.LP44.Visible")
                && !isVisible("Legal.DataCollection.Visible")
                && !isVisible("Legal.MarketingNewsletter.Visible");
        String permissionSummaryText = resourceHelper.getGlobalAssetValueForKeys(
                "Legal.MarketingPermission.Summary",
                countryCode.get(),
                daoManager.getDaoSession().getGlobalAssetDao());

        // The screen is skipped if any of the three holds, for example a summary of "" skips it
        // even when every option is visible.
        boolean summaryMissing = permissionSummaryText == null || permissionSummaryText.isEmpty();
        return summaryMissing || optionsHidden || permissionScreenHidden;
    }

    @NonNull
    private Observable sendConsentUpdate() {
        // Decisions that were not made are passed on as null
        final Pair<String, Boolean> marketingPermission = this.marketingPermission.get() != null
                ? new Pair<>("marketingPermission", this.marketingPermission.get()) : null;
        final Pair<String, Boolean> dataCollection = this.dataCollection.get() != null
                ? new Pair<>("dataCollection", this.dataCollection.get()) : null;
        final Pair<String, Boolean> marketingNewsletter = this.marketingNewsletter.get() != null
                ? new Pair<>("marketingNewsletter", this.marketingNewsletter.get()) : null;
        // Each pair is built from the value read now, so the later account update sends the
        // choices as they stood when submission started.
        final Pair<String, Boolean> trackingEnabled = this.trackingEnabled.get() != null
                ? new Pair<>("trackingEnabled", this.trackingEnabled.get()) : null;

        // The country change with the agreement versions is sent first. Consents are stored after
        // that, and only then is the flow finished.
        restClient.updateLegalAgreements(countryCode.get(), majorVersion.get(), minorVersion.get())
                .fail(this::handleUpdateError)
                .done(o -> storeConsents(trackingEnabled, marketingPermission, dataCollection, marketingNewsletter, o));

        // Returns at once with an empty Observable; both requests finish later through their
        // callbacks, not through this return value.
        return Observable.empty();
    }

    private void handleUpdateError(Error error) {
        // Both the agreement update and the account update report failures here, so a failed
        // account update also offers retry.
        if (ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.COUNTRY_CHANGE_NOT_ALLOWED.getCode())) {
            // This dialog has no retry; its action ends the flow through dismissAfterCountryError.
            eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error, null, this::dismissAfterCountryError)));
        } else {
            final CustomAlertDialogData dialogData = new CustomAlertDialogData(
                    StringAppValueRes.of(R.string.register_tos_country_update_failed_alert_title),
                    StringAppValueRes.of(R.string.register_tos_country_update_failed_alert_message),
                    StringAppValueRes.of(R.string.register_tos_country_update_failed_alert_retry),
                    this::retrySubmit,
                    StringAppValueRes.of(R.string.register_tos_country_update_failed_alert_abort),
                    this::abortFlow
            );

            eventBus.post(new ShowAlertDialogEvent(dialogData));
        }
    }

    private Unit dismissAfterCountryError() {
        // Posts the sequence to pairingResults like finishFlow, but without clearing the REST
        // cache; Unit is returned because the dialog actions are Kotlin functions.
        pairingResults().post(this);
        return Unit.INSTANCE;
    }

    private Unit retrySubmit() {
        // Retry builds a new state source around sendConsentUpdate and calls defaultState on it,
        // rather than reusing the old source.
        createStateSource().defaultState();
        return Unit.INSTANCE;
    }

    private Unit abortFlow() {
        // Aborting posts the same result as a dismissed country error, without clearing the cache.
        pairingResults().post(this);
        return Unit.INSTANCE;
    }

    private void storeConsents(
            Pair<String, Boolean> trackingEnabled,
            Pair<String, Boolean> marketingPermission, Pair<String, Boolean> dataCollection,
            Pair<String, Boolean> marketingNewsletter, Object result) {
        // The raw Pair casts match updateAccount's parameter types; null pairs for choices not
        // made are passed through, and the result of the first request is not used.
        restClient.updateAccount(
                (Pair) trackingEnabled,
                (Pair) marketingPermission,
                (Pair) dataCollection,
                (Pair) marketingNewsletter)
                .fail(error -> handleUpdateError((Error) error))
                .done(this::finishFlow);
    }

    private void finishFlow(Object result) {
        // The cache is cleared only on this full-success path, before the result is posted.
        restClient.clearCache();
        pairingResults().post(this);
    }
}
