/*
 * Drives the pairing of another home appliance and derives every UI value of the synchronization
 * step from two inputs. The first is an error, which comes either from a refused start stored in
 * pairingResults or from the appliance's connection errors. The second is a completion flag set by
 * the device-management callback. observePairingState reduces these to RUNNING, SUCCESSFUL or
 * ERROR, and most getters map that state to strings, colors or flags. startPairing registers this
 * object as a listener; the listener is removed again on a refused start, on completion, or on a
 * matching connection error.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.os.AsyncTask;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ConnectionError;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDeviceManagementListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;

/**
 * Implements {@link Ha2HaPairingStepViewModel} by pairing another home appliance.
 */
public class Ha2HaPairingStepViewModelImpl implements Ha2HaPairingStepViewModel, HomeApplianceDeviceManagementListener {
    private static final Logger LOG = LoggerFactory.getLogger(Ha2HaPairingStepViewModelImpl.class);

    /**
     * Holds the error produced when starting pairing is refused; it is read only through
     * observePairingResult.
     */
    private final ObservableValue<ServiceError> pairingResults = BaseObservable.create();
    /**
     * Starts false and is set to true by assistedPairingCompleted; observePairingState turns it
     * into SUCCESSFUL unless an error is present.
     */
    private final ObservableValue<Boolean> pairingCompleted = BaseObservable.create(false);
    private final ResourceHelper resourceHelper;
    private final Action0 closeAction;
    private final HomeAppliance homeAppliance;
    private final HomeAppliance2 prilaBex;
    private final ReadOnlyValue<String> identifier;

    /**
     * RUNNING is the only non-terminal state; observePairingState completes its stream after the
     * first SUCCESSFUL or ERROR.
     */
    private enum PairingState {
        PAIRING_STATE_RUNNING,
        PAIRING_STATE_SUCCESSFUL,
        PAIRING_STATE_ERROR
    }

    private Ha2HaPairingStepViewModelImpl(ResourceHelper resourceHelper, Action0 closeAction, HomeAppliance homeAppliance, HomeAppliance2 prilaBex, ReadOnlyValue<String> identifier) {
        this.resourceHelper = resourceHelper;
        this.closeAction = closeAction;
        this.homeAppliance = homeAppliance;
        this.prilaBex = prilaBex;
        this.identifier = identifier;
    }

    public static Ha2HaPairingStepViewModel create(ResourceHelper resourceHelper, Action0 closeAction, HomeAppliance homeAppliance, HomeAppliance2 prilaBex, ReadOnlyValue<String> identifier) {
        return new Ha2HaPairingStepViewModelImpl(resourceHelper, closeAction, homeAppliance, prilaBex, identifier);
    }

    @Override
    public Observable<String> getTitle() {
        // The alias is substituted into the pairing title string, so each new alias emission
        // yields a new title.
        return prilaBex.getAliasObservable().map(alias -> resourceHelper.getFormattedString(R.string.settings_homeappliance_homeappliance_pairing_title, alias));
    }

    @Override
    public Observable<String> getSyncButtonText() {
        // Running shows the hide text; success and error both show the confirm text.
        return observePairingState().map(state -> state == PairingState.PAIRING_STATE_RUNNING ? resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_hide) : resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_confirm));
    }

    @Override
    public boolean isCloseButtonVisible() {
        return true;
    }

    @Override
    public boolean isSkipAvailable() {
        return false;
    }

    @Override
    public boolean isSecondaryActionVisible() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean isFinishEnabled() {
        return false;
    }

    @Override
    public Action0 getCloseAction() {
        return closeAction;
    }

    @Override
    public void startPairing() {
        // A null or empty identifier takes the logging branch, nothing is started, and the state
        // stays RUNNING.
        if (!TextUtils.isEmpty(identifier.get())) {
            // The listener is registered before the start call, so completion callbacks caused by
            // that call reach this object.
            homeAppliance.addDeviceManagementListener(this);
            if (!homeAppliance.startPairingOtherHomeAppliance(identifier.get())) {
                // A refused start unregisters at once and publishes an error, which drives the
                // state to ERROR.
                homeAppliance.removeDeviceManagementListener(this);
                pairingResults.set(ServiceError.fromErrorCode(ErrorCode.HA_TO_HA_START_PAIRING_FAILED, resourceHelper));
            }
        } else {
            LOG.error("Can not pair other HomeAppliance with empty identifier");
        }
    }

    @Override
    public Observable<String> getSyncTitle() {
        return observePairingState().map(state -> {
            switch (state) {
                // default shares the RUNNING branch, so any unlisted state shows the running
                // title.
                default:
                case PAIRING_STATE_RUNNING:
                    return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_running_title);
                case PAIRING_STATE_SUCCESSFUL:
                    return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_success_title);
                case PAIRING_STATE_ERROR:
                    return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_error_title);
            }
        });
    }

    @Override
    public Observable<java.lang.Float> getProgressFraction() {
        // A single constant full value; the state changes only the bar's visibility and color.
        return Observable.just(1f);
    }

    @Override
    public Observable<Boolean> isProgressVisible() {
        // The bar appears once pairing ends, while isSpinnerVisible is true only during RUNNING,
        // so exactly one of the two is visible for each state.
        return observePairingState().map(state -> state != PairingState.PAIRING_STATE_RUNNING);
    }

    @Override
    public Observable<Integer> getProgressColor() {
        // red1 is used only for ERROR; RUNNING and SUCCESSFUL both use hc_blue.
        return observePairingState().map(state -> resourceHelper.getColor(
                state == PairingState.PAIRING_STATE_ERROR ? R.color.red1 : R.color.hc_blue));
    }

    @Override
    public Observable<Boolean> isSpinnerVisible() {
        return observePairingState().map(state -> state == PairingState.PAIRING_STATE_RUNNING);
    }

    @Override
    public Observable<String> getDescriptionText() {
        return observePairingState().map(state -> {
            switch (state) {
                default:
                case PAIRING_STATE_RUNNING:
                    return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_running_description);
                case PAIRING_STATE_SUCCESSFUL:
                    return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_success_description);
                case PAIRING_STATE_ERROR:
                    // There is no description on error; the failure message is delivered through
                    // getHintText instead.
                    return null;
            }
        });
    }

    @Override
    public Observable<Boolean> isErrorVisible() {
        return observePairingState().map(state -> state == PairingState.PAIRING_STATE_ERROR);
    }

    @Override
    public Observable<String> getHintText() {
        // Emits the error's message, or null while no error exists; the stream ends after the
        // first message.
        return observePairingResult().map(result -> result != null ? result.getMessage() : null);
    }

    @Override
    public Observable<Boolean> isSuccessVisible() {
        return observePairingState().map(state -> state == PairingState.PAIRING_STATE_SUCCESSFUL);
    }

    @Override
    public Observable<String> getSecondaryButtonText() {
        return observePairingState().map(state -> state == PairingState.PAIRING_STATE_RUNNING ? resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_hide) : resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_confirm));
    }

    @Override
    public Action0 getSecondaryAction() {
        // The secondary button runs the same close action as the close button.
        return closeAction;
    }

    @Override
    public void deregisterCompleted() {
        // not used
    }

    @Override
    public void deleteRegistration() {
        // not used
    }

    @Override
    public void assistedPairingCompleted() {
        // Setting the flag first lets observePairingState reach SUCCESSFUL; the listener is then
        // removed on AsyncTask's executor rather than on the calling thread.
        pairingCompleted.set(true);
        AsyncTask.execute(() -> homeAppliance.removeDeviceManagementListener(this));
    }

    private Observable<ServiceError> observePairingResult() {
        // combineLatest emits only after both sources have emitted at least once. Each call builds
        // a fresh chain, so every subscriber runs the combiner and its side effect separately.
        return Observable.combineLatest(pairingResults.observe(),
                homeAppliance.connectionError().observe(),
                (serviceError, connectionError) -> {
                    // A stored start failure takes precedence, and a connection error is looked at
                    // only when none is stored. For example, null plus ASSISTED_PAIRING_FAILED
                    // yields a ServiceError built from that connection error.
                    if (serviceError == null) {
                        if (ObjectUtils.containsEqual(connectionError, ConnectionError.ASSISTED_PAIRING_FAILED, ConnectionError.ASSISTED_PAIRING_FAILED_INCONSISTENT)) {
                            serviceError = ServiceError.fromConnectionError(connectionError, resourceHelper);
                            // On a matching pairing failure the listener is removed off the
                            // calling thread, as after completion.
                            AsyncTask.execute(() -> homeAppliance.removeDeviceManagementListener(this));
                        } else {
                            serviceError = null;
                        }
                    }
                    return serviceError;
                }).takeUntil(error -> error != null);
    }

    private Observable<PairingState> observePairingState() {
        // An error outranks completion. An error gives ERROR; otherwise a completed flag of true
        // gives SUCCESSFUL; otherwise the state is RUNNING. takeUntil completes after the first
        // terminal state, so a later connection error cannot turn SUCCESSFUL into ERROR on this
        // stream.
        return Observable.combineLatest(observePairingResult(),
                pairingCompleted.observe(),
                (errorMessage, completed) -> {
                    if (errorMessage != null) {
                        return PairingState.PAIRING_STATE_ERROR;
                    } else if (Boolean.TRUE.equals(completed)) {
                        return PairingState.PAIRING_STATE_SUCCESSFUL;
                    }
                    return PairingState.PAIRING_STATE_RUNNING;
                }).takeUntil(state -> state != PairingState.PAIRING_STATE_RUNNING);
    }
}
