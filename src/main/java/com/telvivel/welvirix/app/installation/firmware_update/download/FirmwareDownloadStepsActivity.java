/*
 * Runs the firmware download wizard for one home appliance module. The Intent carries the module
 * id; onCreate resolves the module, builds a FirmwareDownloadViewModel around it, and then
 * reshapes the step list in response to three view model streams. The flow starts with only the
 * running step. Unset preferences insert and show a settings step at the front, preferences that
 * are not all selected insert release-notes and notes steps after the settings step, and a
 * disallowed download finishes the activity. Added steps are matched by title resource id, so a
 * title that is already present is not inserted twice. Step fragments reach the view model through
 * getDownloadViewModel.
 */
package com.telvivel.welvirix.app.installation.firmware_update.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.BaseStepFragment;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;

public class FirmwareDownloadStepsActivity extends StepsActivity implements FirmwareDownloadStep {

    private static final Logger LOG = LoggerFactory.getLogger(FirmwareDownloadStepsActivity.class);

    static class Extras {
        /**
         * Intent key for the module identifier, which onCreate reads back as a UUID.
         */
        public static String MODULE_EXTRA = "module";
    }

    private FirmwareDownloadViewModel presenter; 
    private final HubManager localization = AppContainer.getInstance().getHubManager();
    private final ModuleManager homeApplianceModule = AppContainer.getInstance().getModuleManager();

    public static Intent createIntent(Context context, HomeApplianceModule module) {
        Intent intent =
              StepsActivity.createIntent(context, FirmwareDownloadStepsActivity.class,
              StepDescriptor.create(R.string.firmware_update_updating_in_progress_title, RunningStepFragment.class));

        intent.putExtra(FirmwareDownloadStepsActivity.Extras.MODULE_EXTRA, module.getIdentifier());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        UUID identifier = (UUID)getIntent().getSerializableExtra(Extras.MODULE_EXTRA);

        // When no module matches, the activity finishes before any view model or binding exists.
        HomeApplianceModule module = (HomeApplianceModule) homeApplianceModule.getModuleById(identifier);
        if (module == null) {
            LOG.error("HomeApplianceModule must not be null.");
            // finish does not return from onCreate, so return here before the view model is built.
            finish();
            return;
        }

        // Must be built before the bindings below, because they fetch their streams through
        // getDownloadViewModel.
        presenter = new FirmwareDownloadViewModel(
            AppContainer.getInstance().getDatabaseManager(),
            AppContainer.getInstance().getResourceHelper(),
            this,
            AppContainer.getInstance().getRestService(),
            AppContainer.getInstance().getLoginController(),
            module);
        presenter.initialize();

        setNavigationTitle(resourceHelper.getString(R.string.firmware_update_main_title));
        setNavigationLeftText(resourceHelper.getString(R.string.navigationbar_user_options_abort_label));
        // This abort tracks an event, resets the region and starts the login screen. It neither
        // finishes this activity nor runs exit callbacks, and a step fragment may replace it.
        setNavigationLeftClickListener(x ->
        {
            trackingManager.trackEvent("Abort.FirmwareUpdate.SoftwareDownloadAvailable");

            localization.resetRegion();

            Intent intent = LoginActivity.createIntent(this);
            startActivity(intent);
        });
        
        if (breadCrumb != null) {
            // The breadcrumb built by the base class from the initial single step is hidden here.
            breadCrumb.setVisibility(View.GONE);
        }
        
        // Subscribed on a computation thread and observed on the thread from AndroidSchedulers.mainThread(); step
        // changes made in these handlers need that to be the main thread.
        binder.bindScheduled(
            getDownloadViewModel().observePreferenceUnset(),
            (rx.functions.Action1<Boolean>) unset ->
            {
                if (unset) {
                    // The settings step is inserted at the front and then shown. If it is already
                    // present, nothing is inserted but the flow still jumps to index 0.
                    addStepIfAbsent(0,
                    R.string.firmware_update_main_title,
                    UpdateSettingsStepFragment.class);
                    goToStep(0);
                }
            },
            Schedulers.computation(),
            rx.android.schedulers.AndroidSchedulers.mainThread()
        );
        
        binder.bindScheduled(
            getDownloadViewModel().observeAllPreferenceSelected(),
            (rx.functions.Action1<Boolean>) selected ->
            {
                if (!selected) {
                    // Example: with [settings, running], the main index is 0, release notes go to
                    // 1 and notes go to 2, giving [settings, release notes, notes, running].
                    // Without a settings step the index is -1, and both steps go in at 0 and 1.
                    int mainNoticeStepIndex = findStepIndex(R.string.firmware_update_main_title);
                    addStepIfAbsent(mainNoticeStepIndex + 1,
                    R.string.firmware_update_release_notes_title,
                    ReleaseNotesStepFragment.class);
                    addStepIfAbsent(mainNoticeStepIndex + 2,
                    R.string.firmware_update_notes_title,
                    FirmwareNotesStepFragment.class);
                    // Re-shows the current index, because after the insertion that index may point
                    // at a different step.
                    goToStep(getStepIndex());
                }
            },
            Schedulers.computation(),
            rx.android.schedulers.AndroidSchedulers.mainThread()
        );

        binder.bindScheduled(
            getDownloadViewModel().observeDownloadAllowed(),
            (rx.functions.Action1<Boolean>) downloadAllowed ->
            {
                if (!downloadAllowed) {
                    // Finishes without onStepsFinished and without exit callbacks.
                    finishSteps();
                }
            }, 
            Schedulers.computation(),
            rx.android.schedulers.AndroidSchedulers.mainThread()
        );
    }

    @Override
    public void onBackPressed() {
        // The back key never moves between steps here; it only closes the activity, and only while
        // close is enabled.
        if (!closeEnabled) {
            return;
        }
        
        finish();
    }

    private void addStepIfAbsent(int index, int titleId, Class<? extends BaseStepFragment> fragmentClass) {
        boolean found = false;
        for (StepDescriptor stepDescription: steps) {
            if (stepDescription.getTitleResId() == titleId) {
                found = true;
            }
        }
        if (!found) {
            // List.add requires 0 <= index <= size; a target outside that range throws.
            steps.add(index, StepDescriptor.create(titleId, fragmentClass));
        }
    }

    @Override
    public FirmwareDownloadViewModel getDownloadViewModel() {
        return presenter;
    }

    // Index of the last step with the given title, or -1
    public int findStepIndex(int titleId) {
        int index = -1;
        for (StepDescriptor step: steps) {
            if (step.getTitleResId() == titleId) {
                // The loop keeps going after a match, so a later match overwrites an earlier one.
                index = steps.indexOf(step);
            }
        }
        return index;
    }
}
