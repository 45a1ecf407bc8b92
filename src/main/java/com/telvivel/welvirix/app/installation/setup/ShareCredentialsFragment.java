/*
 * Reuses the requirements check layout to show the credential sharing step process supplied by the
 * ShareCredentialsView view model. onViewCreated sets up the header and sends next, close and
 * cancel to navigateToAvailableDevices. onResume tracks the screen with the appliance's data,
 * binds the step to the widget, starts sharing unless the step was aborted, and reacts to loading
 * and status. Success either completes setup after two seconds or offers a continue button, while
 * failure offers a retry. onStop cancels the pending completion and stops the widget.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.tracking.TrackingState;
import com.telvivel.welvirix.app.util.NetworkUtils;
import com.telvivel.welvirix.app.widgets.StepProcess;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The modal view fragment to configure the wifi and share the credentials with the appliance
 */
public class ShareCredentialsFragment extends SetupPresenter<ShareCredentialsView> {

    private static final Logger LOG = LoggerFactory.getLogger(ShareCredentialsFragment.class);

    /**
     * Taken from the AppContainer singleton once, when the fragment is created.
     */
    private final LoginController loginManager = AppContainer.getInstance().getLoginController();

    private Account accountDao;

    private StepProcess stepProcess;

    /**
     * Null until the first onResume with a view model, then an empty map, or the appliance's toMap
     * when appliance info exists; navigateToAvailableDevices checks it for null.
     */
    private Map trackingParams;

    private StepProcessViewModel requirementCheck;

    /**
     * Holds the view model from the last onResume; it stays null if none was available, which
     * navigateToAvailableDevices allows for.
     */
    private ShareCredentialsView appliance;

    /**
     * A single handler lets onStop remove every pending callback, including the delayed
     * setupView.complete.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setup_check_requirements_fragment, container, false);
        stepProcess = (StepProcess) view.findViewById(R.id.setup_requirement_check_fragment_step_process);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView.setLoading(false);
        setupView.getToolbar().setTitle(resourceHelper.getString(R.string.pairing_headline_label));
        setupView.setContinueVisible(false);
        setupView.setSkipVisible(false);
        setupView.setBackVisible(true);
        setupView.setPrimaryButtonVisible(false);

        setupView.setHeaderVisible(true);
        setupView.setBackText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        setupView.setBackListener(view1 -> setupView.goNext());
        setupView.setCloseVisible(true);
        setupView.setNextVisible(false) ;
        setupView.setNextListener(view1 -> navigateToAvailableDevices());
        setupView.setCloseListener(view1 -> navigateToAvailableDevices());
        setupView.setCancelAction(() -> navigateToAvailableDevices());
    }

    @Override
    public void onResume() {
        super.onResume();

        appliance = getViewModel();
        if (appliance != null) {

            trackingParams = new HashMap();
            if (appliance.getAppliance() != null) {
                trackingParams = appliance.getAppliance().toMap();
            }
            trackingManager.trackState(new TrackingState("Setup.SAP.ShareCredentials", trackingParams));

            requirementCheck = appliance.getStepItem();
            if (requirementCheck != null) {
                stepProcess.stateObservable.set(requirementCheck);
                stepProcess.start();

                // Sharing is started only for a step that is not aborted; an aborted step is just
                // shown in the widget.
                if (!requirementCheck.isAborted()) {
                    startCredentialSharing();
                }

                // Without skip, a loading value delivered on subscribing is handled like any later
                // one.
                binder.bindScheduled(requirementCheck.observeLoading().distinctUntilChanged(), (Boolean success) -> {
                    if (success != null) {
                        if (success) {

                            appliance.showSuccess();

                            final DeviceInfo networkDeviceInfo = appliance.getAppliance();
                            accountDao = loginManager.getUser();

                            // A non-null match means the appliance is already among the logged-in
                            // user's appliances, so the finish trigger fires with this fragment.
                            if (NetworkUtils.findApplianceByHost(networkDeviceInfo, accountDao) != null) {
                                LOG.debug("The HomeAppliance is already paired with the account {}", networkDeviceInfo);
                                WifiConnectionSetupPresenter.getFinishTrigger().fire(this);
                            } else {
                                LOG.debug("The HomeAppliance is not paired with the account {}", networkDeviceInfo);
                            }

                            // With the register flag set, setup completes by itself after 2000 ms;
                            // otherwise the user must tap continue, which calls goNext.
                            if (networkDeviceInfo != null && networkDeviceInfo.isRegisterFlag()) {
                                handler.postDelayed(() -> setupView.complete(), 2000L);
                            } else {
                                setupView.setContinueVisible(true);
                                setupView.setBackVisible(true);
                                setupView.setProgressVisible(true);
                                setupView.setPrimaryButtonListener(view -> setupView.goNext());
                                setupView.setPrimaryButtonText(resourceHelper.getString(R.string.pairing_continue_button));
                            }
                        } else {
                            setupView.setContinueVisible(true);
                            setupView.setNextVisible(true);
                            setupView.setContinueVisible(true);
                            setupView.setProgressVisible(true);
                            setupView.setPrimaryButtonText(resourceHelper.getString(R.string.setup_retry_button));
                            // Each retry tap is tracked with the same appliance parameters before
                            // the step is refreshed.
                            setupView.setPrimaryButtonListener(view -> {
                                trackingManager.track(new TrackingAction("Tap.Button.Repeat", trackingParams));
                                retryCredentialSharing();
                                setupView.setProgressVisible(false);
                            });
                        }
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(requirementCheck.observeStatus(),
                        (ServiceError status) -> {
                            // Only SETUP_HA_NOT_FOUND_AFTER_SAP offers the available devices
                            // button; any other status, including null, hides the secondary
                            // button.
                            if (status != null && (status.getCode() == ErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP.getCode())) {
                                setupView.setAlternativeVisible(true);
                                setupView.setSecondaryVisible(true);
                                setupView.setSecondaryButtonText(resourceHelper.getString(R.string.setup_share_credentials_available_alternative_devices));
                                setupView.setSecondaryButtonListener(view -> navigateToAvailableDevices());
                            } else {
                                setupView.setSecondaryVisible(false);
                            }
                        }, Schedulers.computation(), AndroidSchedulers.mainThread());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        stepProcess.stop();
    }

    /**
     * Shared by next, close, cancel and the secondary button. It marks the appliance view failed
     * and dismisses it, tracks the tap if there are tracking params, then moves the setup to step
     * index 2.
     */
    private void navigateToAvailableDevices(){
        if (appliance != null) {
            appliance.showFailure();
            appliance.dismiss();
        }

        if (trackingParams != null) {
            trackingManager.track(new TrackingAction("Tap.Button.AvailableHA", trackingParams));
        }
        setupView.showStepIndex(2);
    }

    /**
     * The first start calls onReset; the retry path below calls refresh, and both hide the next
     * button while the step runs.
     */
    private void startCredentialSharing() {
        if (requirementCheck != null) {
            requirementCheck.onReset();
        }
        setupView.setNextVisible(false);
    }

    private void retryCredentialSharing() {
        if (requirementCheck != null) {
            requirementCheck.refresh();
        }
        setupView.setNextVisible(false);
    }
}
