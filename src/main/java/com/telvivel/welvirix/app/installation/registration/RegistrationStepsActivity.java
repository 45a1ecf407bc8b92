/*
 * Hosts the new-account registration flow: user data, terms of service, data privacy and a final
 * step. A marketing-permission step is inserted after data privacy or removed again, following the
 * view model's marketing-visible stream. The RegistrationViewModel, built with this activity as
 * its view, receives the create, resume and save lifecycle calls, and country changes are passed
 * on to the hub manager. Each step move reapplies the navigation bar setup. Aborting resets the
 * region and opens login, and finishing the activity always opens login as well.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.services.localization.settings.CountrySelectionViewModel;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.util.CollectionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;

public class RegistrationStepsActivity extends StepsActivity implements RegistrationStepsView {

    private final static Logger logger = LoggerFactory.getLogger(RegistrationStepsActivity.class);

    private final HubManager localizationHelper;
    private final View.OnClickListener abortClickListener;
    private final RegistrationViewModel registrationViewModel;

    public RegistrationStepsActivity() {
        // bootstrapper, resourceHelper, loginManager and dao are fields of the base activity that
        // are already set when this constructor body runs.
        this.localizationHelper = bootstrapper.getHubManager();

        // Resetting the region first undoes any country choice made during registration before
        // returning to login.
        this.abortClickListener = v -> {
            localizationHelper.resetRegion();
            startActivity(LoginActivity.createIntent(RegistrationStepsActivity.this));
        };

        // The view model gets this activity as its view while registrationViewModel is still
        // unassigned; onCountryChanged guards against that.
        registrationViewModel = new RegistrationViewModel(
                bootstrapper.getDatabaseManager(),
                resourceHelper,
                this,
                bootstrapper.getRestService(),
                bootstrapper.getLocalization(),
                bootstrapper.getStorageHelper(),
                loginManager.getUser(),
                new CountrySelectionViewModel(
                        dao,
                        resourceHelper,
                        this,
                        localizationHelper,
                        bootstrapper.getLocalization()),
                bootstrapper.getPermissionService(),
                bootstrapper.getEventBus());
    }

    public static Intent createIntent(Context context) {
        return StepsActivity.createIntent(context, RegistrationStepsActivity.class,
                StepDescriptor.create(R.string.register_userdata_stepdescription_label, RegistrationUserDataFragment.class),
                StepDescriptor.create(R.string.register_tos_stepdescription_label, TosStepFragment.class),
                StepDescriptor.create(R.string.register_dataprivacy_stepdescription_label, TosDataPrivacyStepFragment.class),
                StepDescriptor.create(R.string.register_finalstep_stepdescription_label, FinalStepFragment.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model restores its state before the navigation bar and bindings are set up.
        registrationViewModel.handleOnCreate(savedInstanceState);
        configureNavigationBar();

        if (breadCrumb != null) {
            breadCrumb.setVisibility(View.GONE);
        }

        // Bound for the whole activity lifetime, unlike the acceptance flow, which binds only with
        // a country override. Values are computed on the computation scheduler and applied on the
        // main thread.
        binder.bindScheduled(this.getDownloadViewModel().getMarketingVisibleStream(), (Boolean visible) -> {
                    if (visible) {
                        showStep(R.string.register_dataprivacy_stepdescription_label);
                    } else {
                        removePermissionStep();
                    }
                },
                Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected void onResume() {
        super.onResume();
        registrationViewModel.handleOnResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        registrationViewModel.handleOnSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one after the final step, leads to the login screen.
        startActivity(LoginActivity.createIntent(this));
    }

    @Override
    public void goToPreviousStep() {
        super.goToPreviousStep();
        // Steps can replace the navigation texts and listeners, for example the left button;
        // reapplying after each move restores the abort behaviour.
        configureNavigationBar();
    }

    @Override
    public void goToNextStep() {
        super.goToNextStep();
        configureNavigationBar();
    }

    @Override
    public void advanceSteps(int extraStepsCnt) {
        super.advanceSteps(extraStepsCnt);
        configureNavigationBar();
    }

    /**
     * Sets the title, abort text, abort listener and enabled right button; it is called on create
     * and after each step move.
     */
    private void configureNavigationBar() {
        setNavigationTitle(resourceHelper.getString(R.string.register_headline_label));
        setNavigationLeftText(resourceHelper.getString(R.string.navigationbar_user_options_abort_label));
        setNavigationLeftClickListener(abortClickListener);
        setNavigationRightEnabled(true);
    }

    /**
     * Inserts the marketing step right after the step titled currentStep, unless a marketing step
     * already exists. With the four initial steps and currentStep set to the data-privacy title,
     * insertAt is 2 and the step goes to index 3, before the final step.
     */
    private void showStep(int currentStep) {
        boolean permissionExists = false;
        int insertAt = 0;
        for (StepDescriptor step : steps) {
            if (step.getTitleResId() == R.string.register_permissions_maintitle_label) {
                permissionExists = true;
                break;
            } else if (step.getTitleResId() == currentStep) {
                insertAt = steps.indexOf(step);
            }
        }

        if (!permissionExists) {
            steps.add(insertAt + 1, StepDescriptor.create(R.string.register_permissions_maintitle_label, MarketingStepFragment.class));
        }
    }

    private void removePermissionStep() {
        // Iterates over a copy so that removing from steps does not break the loop; only the first
        // marketing step is removed.
        for (StepDescriptor step : CollectionUtils.copyList(steps)) {
            if (step.getTitleResId() == R.string.register_permissions_maintitle_label) {
                steps.remove(step);
                break;
            }
        }
    }

    @Override
    public RegistrationViewModel getDownloadViewModel() {
        return registrationViewModel;
    }

    @Override
    public void onCountryChanged() {
        // registrationViewModel is null only if this is called while the constructor is still
        // running; in that case the hub is not changed and an error is logged.
        if (registrationViewModel != null) {
            String countryCode = registrationViewModel.getCountryCode();
            localizationHelper.selectCountry(countryCode);
        } else {
            logger.error("Changing Hub for country with viewModel is Null.");
        }
    }
}
