/*
 * Runs the synchronization step of appliance setup. It hands the host's step view model to a
 * step-process widget and listens to two of its streams: the error stream, which counts failures
 * and may offer a service hotline, and the loading stream, which moves the screen between running,
 * error and finished states. In the finished state it chooses where the primary button leads: a
 * settings step, an update step or the end of setup. The current state is saved in the bundle by
 * its enum ordinal, restored in onCreateView and applied again in each onResume.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceSettingsAdapter;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.tracking.TrackingState;
import com.telvivel.welvirix.app.widgets.StepProcess;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SynchronizationPresenter extends SetupPresenter<SetupStepHost> {
    /**
     * Bundle key for the ordinal of currentState. Despite its name, it stores any of the three
     * states, not only FINISHED.
     */
    private static final String processFinishedKey = "PROCESS_FINISHED";

    /**
     * Ordinals of these constants are persisted, so reordering them would change how saved state
     * is read back.
     */
    private enum ProcessState {
        RUNNING,
        ERROR,
        FINISHED
    }

    private final ModuleManager moduleHub;

    private StepProcess stepProcess;
    private LinearLayout successContainer;
    /**
     * Called by the primary button's click listener. onResume disables that button, and it is
     * enabled again only where applyProcessState (ERROR) or showFinishedState assigns this action.
     */
    private Action0 continueAction;
    private HomeApplianceModule homeAppliance;
    private SynchronizationPresenter.ProcessState currentState;

    /**
     * Both counters start at zero, are only ever incremented and are not saved in the bundle, so
     * they start over with each new presenter instance.
     */
    private int connectionFailures;
    private int acceptanceRequests;

    private SetupStepHost setupHost;

    public SynchronizationPresenter() {
        super();

        moduleHub = AppContainer.getInstance().getModuleManager();
        currentState = SynchronizationPresenter.ProcessState.RUNNING;

        connectionFailures = 0;
        acceptanceRequests = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.setup_ha_synchronization_fragment, container, false);

        stepProcess = (StepProcess) v.findViewById(R.id.setup_ha_synchronization_fragment_step_process);
        successContainer = (LinearLayout) v.findViewById(R.id.setup_ha_synchronization_fragment_success_container);

        if (savedInstanceState != null) {
            // Reads the saved ordinal and maps it back to a constant, falling back to RUNNING's
            // ordinal when the key is missing.
            currentState = SynchronizationPresenter.ProcessState.values()[savedInstanceState.getInt(processFinishedKey, SynchronizationPresenter.ProcessState.RUNNING.ordinal())];
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        setupView.setLoading(false);
        setupView.setButtonBarVisible(false);
        setupView.setHeaderVisible(true);

        setupView.setPrimaryButtonVisible(true);
        setupView.setBackButtonVisible(true);
        setupView.setCancelButtonVisible(true);
        // The lambda reads continueAction at click time, so reassigning the field later takes
        // effect without setting a new listener.
        setupView.setPrimaryButtonClickListener(view -> continueAction.call());
        setupView.setPrimaryButtonEnabled(false);
        setupView.setSecondaryButtonVisible(false);

        setupHost = getViewModel();

        if (setupHost != null) {
            // Stays an empty map when the host has no appliance, so the tracking call still gets a
            // context.
            Map<String, String> trackingContext = new HashMap();

            if (setupHost.getAppliance() != null) {
                trackingContext = setupHost.getAppliance().toMap();
            }

            trackingManager.trackState(new TrackingState("Setup.HASynchronisation", trackingContext));

            StepProcessViewModel processViewModel = setupHost.getStepView();

            if (processViewModel != null) {
                // A null error hides the secondary button but leaves both counters as they are.
                // The hotline check runs before the increment below. Each connection error raises
                // connectionFailures from 0 to 1, 2 and then 3, so the button first appears on the
                // next non-null error, of any code.
                binder.bindScheduled(processViewModel.observeStatus(), err -> {
                    if (err != null) {
                        // After repeated failures of either kind, offer the service hotline
                        if (connectionFailures >= 3 || acceptanceRequests >= 3) {
                            setupView.setSecondaryButtonEnabled(true);

                            setupView.setSecondaryButtonVisible(true);
                            setupView.setSecondaryButtonText(resourceHelper.getString(R.string.setup_service_hotline));
                            setupView.setSecondaryButtonClickListener(view -> setupHost.openServiceHotline());
                        }

                        // Connectivity and encoding codes are counted as connection failures.
                        if (err.getCode() == ErrorCode.NOT_CONNECTED_TO_INTERNET.getCode() || err.getCode() == ErrorCode.PAIRING_NOT_CONNECTED_TO_INTERNET.getCode() || err.getCode() == ErrorCode.UNSUPPORTED_ENCODING.getCode()) {
                            connectionFailures++;
                        } else {
                            // These cloud codes add to acceptanceRequests. Any other error code
                            // adds to neither counter but can still trigger the hotline check
                            // above.
                            if (err.getCode() == CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE.getCode()
                                    || err.getCode() == CloudErrorCode.TOC_NEED_ACCEPTANCE.getCode()
                                    || err.getCode() == CloudErrorCode.DPT_NEED_ACCEPTANCE.getCode()
                                    || err.getCode() == CloudErrorCode.TOKEN_VALID_ONLY_FOR_CHANGE_PASSWORD.getCode()
                                    || err.getCode() == CloudErrorCode.HA_ALREADY_EXISTS.getCode()
                                    || err.getCode() == CloudErrorCode.HA_NOT_CONNECTED.getCode()
                                    || err.getCode() == CloudErrorCode.DATA_INCONSISTENT_WITH_HA.getCode()
                                    || err.getCode() == CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode()) {
                                acceptanceRequests++;
                            }
                        }
                    } else {
                        setupView.setSecondaryButtonVisible(false);
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                // Cancel and back both go through restartSynchronization, so each pauses the view
                // model before leaving this step.
                setupView.setCancelButtonClickListener(view -> restartSynchronization(processViewModel));

                setupView.setBackPressedAction(() -> restartSynchronization(processViewModel));

                // The widget gets the view model before it starts. onReset is skipped when the
                // view model reports that it was aborted.
                stepProcess.stateObservable.set(processViewModel);
                stepProcess.start();

                if (!processViewModel.isAborted()) {
                    processViewModel.onReset();
                }

                // The first emission is dropped and repeated values are ignored. After that, true
                // maps to FINISHED, false to ERROR and null to RUNNING.
                binder.bindScheduled(processViewModel.observeLoading().skip(1).distinctUntilChanged(), finished -> {
                    if (finished != null) {
                        if (finished == true) {
                            applyProcessState(processViewModel, SynchronizationPresenter.ProcessState.FINISHED);
                        } else {
                            applyProcessState(processViewModel, SynchronizationPresenter.ProcessState.ERROR);
                        }
                    } else {
                        applyProcessState(processViewModel, SynchronizationPresenter.ProcessState.RUNNING);
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                // Applies the restored or last known state at once, so a screen recreated after
                // finishing shows the finished layout without waiting for a new loading emission.
                applyProcessState(processViewModel, currentState);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the ordinal, matching the lookup by values() in onCreateView.
        outState.putInt(processFinishedKey, currentState.ordinal());

        super.onSaveInstanceState(outState);
    }

    /**
     * Picks the primary button's target. With a missing appliance or module, it finishes setup.
     * With no settings fragment, it goes to the update step if settings are ready and otherwise
     * finishes. With a fragment, it waits for the module to initialize and counts the settings
     * entries: more than zero goes to settings, zero falls back to the update-or-finish choice.
     */
    private void showFinishedState() {
        DeviceInfo appliance = setupHost.getAppliance();

        if (appliance != null) {
            String applianceId = appliance.getIdentifier();

            homeAppliance = moduleHub.getApplianceModuleById(applianceId);

            if (homeAppliance != null) {
                HomeApplianceSettingsFragment settingsFragment = (HomeApplianceSettingsFragment) homeAppliance.createSettingsFragment(SettingsGenericContentFragment.class);
                // Read once here, before the asynchronous callback below runs, and reused in both
                // branches.
                Boolean updateAvailable = setupHost.observeSettingsReady().get();

                if (settingsFragment != null) {
                    // The adapter needs an initialized module, so building it waits for
                    // getInitialized and runs on the main thread, where the button calls are made.
                    binder.bindAction(homeAppliance.getInitialized().observeOn(AndroidSchedulers.mainThread()), () -> {
                        HomeApplianceSettingsAdapter settingsAdapter = new HomeApplianceSettingsAdapter(getContext().getApplicationContext(), AppContainer.getInstance().getRestService(), eventBus, homeAppliance.getHomeAppliance(), homeAppliance.getHomePrilaBex(), homeAppliance.getHomeApplianceModuleUnitContext(), homeAppliance.getViewModel(), resourceHelper, trackingManager, settingsFragment.getTitles(), settingsFragment.getGroups(), () -> {
                        });

                        settingsAdapter.init();

                        // Adds up the children of every group. For example, groups with 2 and 0
                        // children give 2, which leads to the settings step. No groups, or only
                        // empty ones, give 0 and fall through.
                        int num = 0;

                        for (int i = 0; i < settingsAdapter.groupCount(); i++) {
                            num += settingsAdapter.childCount(i);
                        }

                        if (num > 0) {
                            continueAction = () -> setupView.showSettingsStep();
                            setupView.setPrimaryButtonText(resourceHelper.getString(R.string.pairing_continue_button));
                        } else if (updateAvailable == true) {
                            continueAction = () -> setupView.showUpdateStep();
                            setupView.setPrimaryButtonText(resourceHelper.getString(R.string.pairing_continue_button));
                        } else {
                            continueAction = () -> setupView.finishSetup();
                            setupView.setPrimaryButtonText(resourceHelper.getString(R.string.setup_process_finished_button));
                        }

                        setupView.setPrimaryButtonEnabled(true);

                        // The adapter is only used to count entries, so it is shut down as soon as
                        // the count is known.
                        settingsAdapter.shutdown();
                    });
                } else {
                    if (updateAvailable == true) {
                        continueAction = () -> setupView.showUpdateStep();
                        setupView.setPrimaryButtonText(resourceHelper.getString(R.string.pairing_continue_button));
                    } else {
                        continueAction = () -> setupView.finishSetup();
                        setupView.setPrimaryButtonText(resourceHelper.getString(R.string.setup_process_finished_button));
                    }

                    setupView.setPrimaryButtonEnabled(true);
                }
            } else {
                // No module exists for the appliance's identifier, so finishing setup is the only
                // choice left.
                continueAction = () -> setupView.finishSetup();
                setupView.setPrimaryButtonText(resourceHelper.getString(R.string.setup_process_finished_button));
                setupView.setPrimaryButtonEnabled(true);
            }
        } else {
            continueAction = () -> setupView.finishSetup();
            setupView.setPrimaryButtonText(resourceHelper.getString(R.string.setup_process_finished_button));
            setupView.setPrimaryButtonEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with stepProcess.start in onResume, so the widget runs only while this step is
        // resumed.
        stepProcess.stop();
    }

    /**
     * Pauses the view model first. Then, depending on the host, it either ends setup or returns to
     * the first step (index 0).
     */
    private void restartSynchronization(StepProcessViewModel processViewModel) {
        processViewModel.onPause();

        if (setupView.shouldFinishOnCancel()) {
            setupView.finishSetup();
        } else {
            setupView.showStepIndex(0);
        }
    }

    /**
     * Records the state before changing any views. RUNNING has no case, so it only records the
     * state and leaves the buttons as they already are.
     */
    private void applyProcessState(StepProcessViewModel processViewModel, SynchronizationPresenter.ProcessState state) {
        currentState = state;

        switch (currentState) {
            case FINISHED:
                setupView.setButtonBarVisible(true);

                successContainer.setVisibility(View.VISIBLE);
                setupView.setPrimaryButtonVisible(true);
                setupView.setBackButtonVisible(false);
                // Back and cancel are hidden once synchronization succeeds, so the primary button
                // is the only way forward.
                setupView.setCancelButtonVisible(false);

                showFinishedState();
                break;
            case ERROR:
                setupView.setButtonBarVisible(true);

                setupView.setPrimaryButtonText(resourceHelper.getString(R.string.setup_retry_button));
                // Retry refreshes the process and hides the primary button so it can't be pressed
                // again while the step reruns. A later loading emission to FINISHED or ERROR shows
                // it again.
                continueAction = () -> {
                    processViewModel.refresh();

                    setupView.setPrimaryButtonVisible(false);
                };

                setupView.setCancelButtonVisible(true);
                setupView.setPrimaryButtonVisible(true);
                setupView.setPrimaryButtonEnabled(true);
                break;
        }
    }
}
