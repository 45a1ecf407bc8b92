/*
 * Runs the terms-of-service and data-privacy acceptance steps outside of registration. It is used
 * either when the cloud reports that acceptance is needed (mapped from an error code) or when the
 * user's country changes (country passed as an intent extra). A RegistrationViewModel built with
 * this activity as its view receives the create, save and resume lifecycle calls. onResume turns
 * off the persistent connection of the communication proxy, and finish restores the value captured
 * at creation after a delay. While the country is overridden, a marketing-permission step is
 * inserted after the data-privacy step or removed again, following the view model's
 * marketing-visible stream.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.localization.settings.CountrySelectionViewModel;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;

public class AcceptStepsActivity extends StepsActivity implements RegistrationStepsView {

    private static final Logger logger = LoggerFactory.getLogger(AcceptStepsActivity.class);
    private final int pendingIndex;
    private final AppContainer appComponent;
    private final LoginController sessionManager;
    private final ServiceApi refreshService;
    private final RegistrationViewModel registrationViewModel;
    /**
     * Set only when the activity was started through createIntentForCountry; otherwise it is null
     * and no country override is applied.
     */
    private String countryCode;
    /**
     * The proxy's persistent-connection setting from before this activity changed it; finish
     * writes it back.
     */
    private boolean wasPersistentConnection;

    public AcceptStepsActivity() {
        this.pendingIndex = -1;
        this.appComponent = AppContainer.getInstance();
        this.sessionManager = AppContainer.getInstance().getLoginController();
        this.refreshService = AppContainer.getInstance().getRestService();

        registrationViewModel = new RegistrationViewModel(
                appComponent.getDatabaseManager(),
                appComponent.getResourceHelper(),
                this,
                appComponent.getRestService(),
                appComponent.getLocalization(),
                appComponent.getStorageHelper(),
                sessionManager.getUser(),
                new CountrySelectionViewModel(
                        appComponent.getDatabaseManager(),
                        appComponent.getResourceHelper(),
                        this,
                        appComponent.getHubManager(),
                        appComponent.getLocalization()),
                appComponent.getPermissionService(),
                appComponent.getEventBus());
    }

    /**
     * Returns null for any code other than the three acceptance codes, so callers must check the
     * result. TOC_AND_DPT_NEED_ACCEPTANCE yields two steps, terms first and data privacy second.
     */
    public static Intent createIntentForAcceptance(Context context, int errorCode) {
        if (errorCode == CloudErrorCode.DPT_NEED_ACCEPTANCE.getCode()) {
            return StepsActivity.createIntent(context, AcceptStepsActivity.class,
                    StepDescriptor.create(R.string.register_dataprivacy_stepdescription_label, DataPrivacyStepFragment.class));
        } else if (errorCode == CloudErrorCode.TOC_NEED_ACCEPTANCE.getCode()) {
            return StepsActivity.createIntent(context, AcceptStepsActivity.class,
                    StepDescriptor.create(R.string.register_tos_stepdescription_label, TosUpdateStepFragment.class));
        } else if (errorCode == CloudErrorCode.TOC_AND_DPT_NEED_ACCEPTANCE.getCode()) {
            return StepsActivity.createIntent(context, AcceptStepsActivity.class,
                    StepDescriptor.create(R.string.register_tos_stepdescription_label, TosUpdateStepFragment.class),
                    StepDescriptor.create(R.string.register_dataprivacy_stepdescription_label, DataPrivacyStepFragment.class));
        }
        return null;
    }

    public static Intent createIntentForCountry(Context context, String countryCode) {
        Intent intent = StepsActivity.createIntent(context, AcceptStepsActivity.class,
                StepDescriptor.create(R.string.register_tos_stepdescription_label, TosUpdateStepFragment.class),
                StepDescriptor.create(R.string.register_dataprivacy_stepdescription_label, DataPrivacyStepFragment.class));
        // The key "country" must match the one read in onCreate.
        intent.putExtra("country", countryCode);

        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume forces the connection off, so after recreation the proxy would report false.
        // The saved bundle value therefore takes precedence over the fresh read.
        wasPersistentConnection = CommunicationProxy.getInstance().isPersistentHCAConnection();
        if (savedInstanceState != null) {
            wasPersistentConnection = savedInstanceState.getBoolean("wasPersistentConnection", wasPersistentConnection);
        }
        countryCode = getIntent().getStringExtra("country");

        setNavigationTitle(resourceHelper.getString(R.string.register_tos_update_headline_label));
        this.setNavigationRightEnabled(true);

        // The view model restores its own saved state only after the activity's state is set up.
        registrationViewModel.handleOnCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("wasPersistentConnection", wasPersistentConnection);
        registrationViewModel.handleOnSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registrationViewModel.handleOnResume();

        List<String> options = registrationViewModel.getCountryOptions();
        // Linear search for the override country. With options [DE, AT, CH], "CH" gives index 2,
        // while "FR" runs the loop to 3, which becomes -1 for no match.
        int countryCodeIndex = 0;
        if (countryCode != null) {
            for (countryCodeIndex = 0; countryCodeIndex < options.size(); countryCodeIndex++) {
                if (countryCode.equals(options.get(countryCodeIndex))) {
                    break;
                }
            }
            if (countryCodeIndex >= options.size()) {
                countryCodeIndex = -1;
            }
            // The override is applied even when the country is not among the options; only the
            // selected index signals the miss.
            registrationViewModel.setCountryCodeOverride(countryCode);
            registrationViewModel.setSelectedIndex(countryCodeIndex);
        }

        // With a country override the left button reads abort; otherwise it reads logout, which
        // matches what abort() does in each case.
        this.setNavigationLeftText(resourceHelper.getString(registrationViewModel.getCountryOverridden() ? R.string.register_tos_update_abort_label :
                R.string.register_tos_update_logout_label));

        // add or remove the marketing permission step depending on its visibility
        if (registrationViewModel.getCountryOverridden()) {
            // The visible flag is computed on the computation scheduler and handled on the main
            // thread. It is also stored as tosAccepted, which DataPrivacyStepFragment checks to
            // skip its server request and just advance.
            binder.bindScheduled(this.getDownloadViewModel().getMarketingVisibleStream(), (Boolean visible) -> {
                registrationViewModel.setTosAccepted(visible);
                if (visible) {
                    showStep(R.string.register_dataprivacy_stepdescription_label);
                } else {
                    removePermissionStep();
                }
            },
                    Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        logger.debug("setPersistentHCAConnection to {}", false);
        // Runs on every resume, so the connection stays non-persistent while this activity is in
        // front.
        CommunicationProxy.getInstance().setPersistentHCAConnection(false);
    }

    @Override
    protected void onStepsFinished() {
        super.onStepsFinished();
        // The REST cache is cleared once all steps are done, so later reads fetch fresh acceptance
        // data.
        refreshService.clearCache();
    }

    @Override
    public void abort() {
        super.abort();
        // In the country flow aborting only closes this activity; otherwise the login controller
        // is given a null error report.
        if (registrationViewModel.getCountryOverridden()) {
            finish();
        } else {
            sessionManager.reportError(null);
        }
    }

    @Override
    public void finish() {
        logger.debug("setPersistentHCAConnection to {}", wasPersistentConnection);
        // The restore runs 2000 ms later on the main looper, after this activity has already
        // finished.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                CommunicationProxy.getInstance().setPersistentHCAConnection(wasPersistentConnection), 2000);
        super.finish();
    }

    @Override
    public RegistrationViewModel getDownloadViewModel() {
        return registrationViewModel;
    }


    /**
     * Inserts the marketing step right after the step titled currentStep, unless a marketing step
     * already exists. For steps [TOS, DPT] with currentStep DPT, insertAt is 1 and the step goes
     * to index 2. If no title matches, it goes to index 1.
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
        // Iterates over a copy so that removing from steps does not disturb the loop; only the
        // first marketing step found is removed.
        for (StepDescriptor step : CollectionUtils.copyList(steps)) {
            if (step.getTitleResId() == R.string.register_permissions_maintitle_label) {
                steps.remove(step);
                break;
            }
        }
    }

    /**
     * Intentionally empty: this flow does not switch hubs when the country changes.
     */
    @Override
    public void onCountryChanged() {}
}
