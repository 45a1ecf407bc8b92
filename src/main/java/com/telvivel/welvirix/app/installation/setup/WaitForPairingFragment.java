/*
 * Shows the pairing progress inside a setup host and decides, on each resume, whether to finish
 * setup, move on or wait. onCreateView looks up the progress widgets; onResume takes the host's
 * setup view as a PairingViewModel, binds its streams to those widgets, and sets up the host's
 * buttons, toolbar and navigation. If the appliance is neither paired nor flagged for
 * registration, it listens to discovery found and updated events. onDiscoveryResultChanged then
 * finishes setup for an appliance that already has a module, or advances once
 * isExpectedDiscoveryResult sees the same appliance with its register flag set, and drops the
 * listeners.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.HelpStepFragment;
import com.telvivel.welvirix.app.installation.ExplanationItem;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.tracking.TrackingState;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The {@link HelpStepFragment} with the progress of the pairing between the SD and the appliance.
 */
public class WaitForPairingFragment extends HelpStepFragment<SetupView> {

    private static final Logger LOG = LoggerFactory.getLogger(WaitForPairingFragment.class);

    /**
     * Set again on every onResume from the host; the discovery handler and the primary button
     * listener read this field when they run, not a copy taken at binding time.
     */
    private PairingViewModel viewModel;

    /**
     * Groups the found and updated discovery bindings so one unsubscribe releases both; it is
     * assigned only in the waiting branch of onResume.
     */
    private Subscription pairingSubscription;

    private ImageView errorIcon;
    private LinearLayout progressContainer;
    private TextView runningText;
    private ActivitySpinner activitySpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The widget lookups run only when the superclass returned a view.
        if (view != null) {
            progressContainer = (LinearLayout) view.findViewById(R.id.setup_wait_for_pairing_progress_container);
            activitySpinner = (ActivitySpinner) view.findViewById(R.id.setup_wait_for_pairing_activity_spinner);
            runningText = (TextView) view.findViewById(R.id.setup_wait_for_pairing_running_text);

            errorIcon = (ImageView) view.findViewById(R.id.setup_wait_for_pairing_error_icon);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host's setup view serves as the pairing view model; the cast expects the host to
        // supply a PairingViewModel.
        viewModel = (PairingViewModel) host.getSetupView();

        if (viewModel != null) {
            DeviceInfo deviceInfo = viewModel.getAppliance();

            // When no appliance is known, tracking gets an empty attribute map rather than null.
            Map<String, Object> attributes = new HashMap<>();
            if (deviceInfo != null) {
                attributes = deviceInfo.toMap();
            }
            trackingManager.trackState(new TrackingState("Setup.WaitForPairing", attributes));

            // bind view to viewModel
            binder.bindScheduled(viewModel.observeErrorIconVisible(), visible -> errorIcon.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());

            // Each binding does its work on the computation scheduler and applies the value on the
            // main thread, because Android views may only be changed there.
            binder.bindScheduled(viewModel.observeRunningText(), TextSetter.create(runningText), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.observeSpinnerVisible(), visible -> activitySpinner.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
            // The primary button is enabled exactly while the progress container is hidden, so
            // pairing cannot be started again while progress is shown.
            binder.bindScheduled(viewModel.observeContainerVisible(), visible -> {
                progressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                ((SetupView) host).setPrimaryButtonEnabled(!visible);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Check in which state the setup process is
            if (viewModel.isPaired()) {
                // Paired is checked before the register flag, so an appliance that is both paired
                // and flagged ends setup instead of advancing.
                LOG.info("HomeAppliance already paired. Finish Setup Process.");
                host.finishSetup();
            } else if (deviceInfo != null && deviceInfo.isRegisterFlag()) {
                // registerFlag set -> go to the next step
                LOG.info("The registerFlag is set. Going to next step.");
                // A register flag already present on the stored appliance skips the wait for
                // discovery.
                host.nextStep();
            } else {
                // Wait for the discovery to report the register flag
                LOG.info("Register flag not yet set bind to change of homeApplianceDiscovery.");
                // New and updated discovery results go through the same handler, so the flag is
                // caught by whichever event reports it first.
                Subscription onFound = binder.bind(HomeApplianceDiscovery.foundEvent.getObservable(), result -> onDiscoveryResultChanged(result.getValue()));
                Subscription onUpdate = binder.bind(HomeApplianceDiscovery.updatedEvent.getObservable(), result -> onDiscoveryResultChanged(result.getValue()));
                pairingSubscription = new CompositeSubscription(onFound, onUpdate);
            }

            // The button is wired in every branch that has a view model, including the ones that
            // just finished setup or moved to the next step.
            host.setPrimaryButtonListener(view -> viewModel.startPairing());  // Setup the Button
        } else {
            // Without a view model nothing is bound; the primary button is disabled and the
            // progress is hidden, so pairing cannot be started from this screen.
            LOG.error("The ViewModel is null. Cannot bind.");
            host.setPrimaryButtonEnabled(false);
            progressContainer.setVisibility(View.GONE);
        }

        // Setup the View
        explanationImage.setImageDrawable(resourceHelper.getDrawableById(R.drawable.registration_pairing_grafic));

        // The setup from here on runs whether or not a view model was found.
        setExplanations(createSetupSteps());
        setTitle(resourceHelper.getString(R.string.setup_wait_for_pairing_step_headline));

        host.setHeaderVisible(true);
        host.setSecondaryButtonVisible(true);
        host.setPrimaryButtonText(resourceHelper.getString(R.string.setup_wait_for_pairing_pairing_started_button));
        host.setSkipVisible(false);
        host.getToolbar().setTitle(resourceHelper.getString(R.string.pairing_headline_label));
        host.setHelpVisible(false);
        host.setPrimaryButtonHighlighted(false);
        host.setSecondaryButtonEnabled(true);
        host.setSecondaryButtonText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        // The secondary button moves forward through showNextStep, while the close button and back
        // both return to step 0.
        host.setSecondaryButtonListener(view -> ((SetupView) host).showNextStep());

        host.setBackAllowed(true);

        host.setCloseVisible(true);
        host.setCloseListener(view -> ((SetupView) host).goToStep(0));
        host.setBackAction(() -> ((SetupView) host).goToStep(0));

        // Close stays visible but disabled, so its listener cannot fire until something enables
        // it.
        host.setCloseEnabled(false);

        // Spinning is turned on unconditionally; whether the spinner is seen depends only on the
        // observeSpinnerVisible binding.
        activitySpinner.setSpinning(true);
    }

    /**
     * Called for every found or updated event until the bindings are released, so it must tolerate
     * results for other appliances and results without the flag.
     */
    private void onDiscoveryResultChanged(HomeApplianceDiscoveryResult deviceInfo) {
        LOG.info("HomeApplianceDiscoveryResult changed");

        ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();

        // A null identifier skips the finish check but still reaches isExpectedDiscoveryResult,
        // which rejects it because sameAppliance needs an identifier.
        String identifier = deviceInfo.getIdentifier();
        if (identifier != null) {
            // If appliance is already bound to the SD stop the pairing
            if (moduleManager.getApplianceModuleById(identifier) != null && identifier.equals(viewModel.getApplianceIdentifier())) {
                // Both conditions are needed: a module exists for this identifier, and it is the
                // identifier the view model is pairing; a module for another appliance does not
                // end setup.
                LOG.info("HomeAppliance already paired. Finish Setup Process.");
                host.finishSetup();
                return;
            }
        } else {
            LOG.warn("No identifier in HomeApplianceDiscoveryResult. Can not pair.");
        }

        // Not reached for a result that finished setup above, so only one host call happens.
        if (isExpectedDiscoveryResult(deviceInfo)) {
            host.nextStep();
            // Releasing both discovery bindings stops later events from calling nextStep again.
            if (pairingSubscription != null) {
                binder.unsubscribe(pairingSubscription);
            }
        }
    }

    /**
     * Compares the result with the appliance of the host's current setup view, read again on each
     * call. Example: a result with id "A" and the flag set, against a current appliance "A", gives
     * true; id "A" without the flag, or id "B", gives false and logs a warning.
     */
    private boolean isExpectedDiscoveryResult(HomeApplianceDiscoveryResult deviceInfo) {
        boolean isExpected = false;
        SetupBaseView activeView = host.getSetupView();
        DeviceInfo currentDeviceInfo = null;

        if (activeView != null) {
            currentDeviceInfo = activeView.getAppliance();
        }

        // A null result, a null current appliance or a null result identifier makes sameAppliance
        // false instead of throwing.
        boolean sameAppliance = deviceInfo != null && currentDeviceInfo != null && deviceInfo.getIdentifier() != null && deviceInfo.getIdentifier().equals(currentDeviceInfo.getIdentifier());
        boolean registerFlag = deviceInfo != null && deviceInfo.isRegisterFlag();

        // Both warnings can be logged for the same result; they only report and do not change the
        // outcome.
        if (!sameAppliance) {
            LOG.warn("The changed HomeApplianceDiscoveryResult is not of the homeAppliance that shall be paired");
        }
        if (!registerFlag) {
            LOG.warn("The changed HomeApplianceDiscoveryResult does not have registerFlag set.");
        }

        if (sameAppliance && registerFlag) {
            isExpected = true;
        }
        return isExpected;
    }

    @Override
    protected Class<SetupView> getActivityClass() {
        // Declares SetupView as the host activity class; onResume also casts host to SetupView.
        return SetupView.class;
    }

    /**
     * Creates the list of the four setup step explanations.
     *
     * @return list of setup steps.
     */
    private List<ExplanationItem> createSetupSteps() {
        // Items are added in display order and numbered "1" to "4" as strings.
        List<ExplanationItem> setupSteps = CollectionUtils.listOf();
        setupSteps.add(new ExplanationItem(resourceHelper.getString(R.string.setup_wait_for_pairing_step_one), "1", null, null));
        setupSteps.add(new ExplanationItem(resourceHelper.getString(R.string.setup_wait_for_pairing_step_two), "2", null, null));
        setupSteps.add(new ExplanationItem(resourceHelper.getString(R.string.setup_wait_for_pairing_step_three), "3", null, null));
        setupSteps.add(new ExplanationItem(resourceHelper.getString(R.string.setup_wait_for_pairing_step_four), "4", null, null));
        return setupSteps;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getAdditionalLayoutId() {
        return R.layout.setup_wait_for_pairing_step_fragment;
    }
}
