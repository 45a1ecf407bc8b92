/*
 * Shows the requirements check in a step process widget, starts the view model's checks on resume
 * and reacts to its loading and status streams. A true loading value advances the setup after two
 * seconds, while false turns the primary button into a retry that refreshes the checks. The status
 * stream counts unexpected-error and precondition-failed results in retryCount and then shows a
 * hotline button. The widget is started on resume and stopped in onStop.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.widgets.StepProcess;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The modal view fragment shows the requirements check showing wifi check, hca connection check etc.
 */
public class RequirementsCheckFragment extends SetupPresenter<RequirementsCheckView> {

    private static final Logger LOG = LoggerFactory.getLogger(RequirementsCheckFragment.class);

    private StepProcess stepProcess;

    /**
     * Counts status emissions with ICORE_UNEXPECTED_ERROR or SETUP_PRECONDITION_FAILED for the
     * life of the fragment; it is never reset here.
     */
    private int retryCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setup_check_requirements_fragment, container, false);
        stepProcess = (StepProcess) view.findViewById(R.id.setup_requirement_check_fragment_step_process);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingManager.trackState("Setup.RequirementsCheck");

        setupView.getToolbar().setTitle(resourceHelper.getString(R.string.pairing_headline_label));
        setupView.setSecondaryVisible(false);
        setupView.setContinueVisible(false);
        setupView.setSkipVisible(false);
        setupView.setBackVisible(true);
        setupView.setPrimaryButtonVisible(false);

        setupView.setHeaderVisible(true);
        setupView.setBackText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        // Back and next get their own listeners here: back calls goNext and next calls goNextStep.
        setupView.setBackListener(view -> setupView.goNext());
        setupView.setCloseVisible(true);
        setupView.setNextListener(view -> setupView.goNextStep());
        setupView.setCancelAction(null);

        final RequirementsCheckView requirementCheckView = getViewModel();

        if (requirementCheckView != null) {
            final StepProcessViewModel viewModel = requirementCheckView.getRequirementCheck();
            if (viewModel != null) {

                // skip(1) discards the first value delivered after subscribing, so only later
                // loading values navigate or show the retry button.
                binder.bindScheduled(viewModel.observeLoading().skip(1).distinctUntilChanged(), (Boolean success) -> {
                    if (success != null) {
                        if (success) {
                            // A fresh Handler posts the two-second delayed goNext; onStop does not
                            // cancel it.
                            new Handler().postDelayed(() -> setupView.goNext(), 2000L);
                        } else { // show retry if not successful but completed
                            setupView.setNextVisible(true);
                            setupView.setContinueVisible(true);
                            setupView.setProgressVisible(true);
                            setupView.setPrimaryButtonText(resourceHelper.getString(R.string.setup_retry_button));
                            setupView.setPrimaryButtonListener(view -> {
                                retryChecks(viewModel);
                                setupView.setProgressVisible(false);
                            });
                        }
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                // The loading binding is made before startChecks calls onReset, so the outcome of
                // this run reaches it.
                stepProcess.stateObservable.set(viewModel);
                stepProcess.start();
                startChecks(viewModel);

                binder.bindScheduled(viewModel.observeStatus(),
                        (ServiceError status) -> {
                            if (status != null && (status.getCode() == CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode() ||
                                    status.getCode() == CloudErrorCode.SETUP_PRECONDITION_FAILED.getCode())) {
                                // The check runs before the increment: the first three matching
                                // statuses (count 0, 1, 2) show nothing, and the fourth (count 3)
                                // and later reveal the hotline button.
                                if (retryCount >= 3) {// show it after we have reached more than three times
                                    setupView.setAlternativeVisible(true);
                                    setupView.setSecondaryVisible(true);
                                    setupView.setSecondaryButtonText(resourceHelper.getString(R.string.setup_service_hotline));
                                    setupView.setSecondaryButtonListener(view -> requirementCheckView.hideProgress());
                                }
                                retryCount++;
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
        stepProcess.stop();
    }

    /**
     * Initial start uses onReset, which restarts the chain from the first step; retries use
     * refresh instead.
     */
    private void startChecks(StepProcessViewModel viewModel) {
        viewModel.onReset();
        setupView.setNextVisible(false);
    }

    private void retryChecks(StepProcessViewModel viewModel) {
        viewModel.refresh();
        setupView.setNextVisible(false);
    }
}
