/*
 * Runs the firmware update as a sequence of step fragments for one appliance module, identified by
 * a UUID passed in the intent. onCreate builds the shared view model, which the fragments reach
 * through getDownloadViewModel. It then watches three appliance conditions: losing the available
 * update ends the flow, and a non-local connection or a command that cannot be allowed inserts an
 * extra step in front of the current one. Once the user allows the update, those three watchers
 * are dropped, so later state changes no longer reshape the flow.
 */
package com.telvivel.welvirix.app.installation.firmware_update.update;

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
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.UUID;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirmwareUpdateStepsActivity extends StepsActivity implements FirmwareUpdateView {

    /**
     * Intent extra key under which createIntent stores the module identifier and onCreate reads it
     * back.
     */
    static class Extras {
        public static String moduleExtra = "module";
    }

    /**
     * The hub manager and the module manager are taken from the app container when the activity is
     * constructed. The module manager is handed to the view model, and the hub manager's region is
     * reset on abort.
     */
    private final HubManager sessionManager = AppContainer.getInstance().getHubManager();
    private final ModuleManager updateFeatures = AppContainer.getInstance().getModuleManager();
    private FirmwareUpdateViewModel viewModel;

    @Override
    public FirmwareUpdateViewModel getDownloadViewModel() {
        return viewModel;
    }

    /**
     * Builds the default flow, which includes the notes step.
     */
    public static Intent createIntent(Context context, HomeApplianceModule module) {
        return createIntent(context, module, false);
    }

    /**
     * Step order example: with skipNotesStep false the list is [NotesStep, InstallingStep]; with
     * true it is [InstallingStep]. The not-possible and confirm steps are never listed here;
     * onCreate adds them only when needed.
     */
    public static Intent createIntent(Context context, HomeApplianceModule module, boolean skipNotesStep) {
        List<StepDescriptor> steps = CollectionUtils.listOf();
        if (!skipNotesStep) {
            steps.add(StepDescriptor.create(R.string.firmware_update_notes_title, NotesStep.class));
        }
        steps.add(StepDescriptor.create(R.string.firmware_update_updating_in_progress_title, InstallingStep.class));

        Intent intent = StepsActivity.createIntent(context, FirmwareUpdateStepsActivity.class, steps.toArray(new StepDescriptor[steps.size()]));
        // onCreate casts this extra back to UUID, so the module identifier is expected to be a
        // UUID.
        intent.putExtra(Extras.moduleExtra, module.getIdentifier());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final UUID id = (UUID) intent.getSerializableExtra(Extras.moduleExtra);

        // The view model must exist before the bindings below subscribe to it and before any step
        // fragment asks for it.
        viewModel = new FirmwareUpdateViewModel(AppContainer.getInstance().getDatabaseManager(), resourceHelper, this, updateFeatures, id);

        setNavigationTitle(resourceHelper.getString(R.string.firmware_update_main_title));
        setNavigationLeftText(resourceHelper.getString(R.string.navigationbar_user_options_abort_label));
        // Abort records a tracking event, resets the hub region and opens the login screen.
        setNavigationLeftClickListener(view -> {
            trackingManager.trackEvent("Abort.FirmwareUpdate.SoftwareUpdateAvailable");
            sessionManager.resetRegion();
            startActivity(LoginActivity.createIntent(FirmwareUpdateStepsActivity.this));
        });
        if (breadCrumb != null) {
            breadCrumb.setVisibility(View.GONE);
        }

        // Emits false when the update-available event is not visible, the appliance is not
        // CONNECTED, or it has no description; any such emission ends the flow. Work is subscribed
        // on the computation scheduler and delivered on the main thread, so the step changes run
        // on the UI thread.
        Subscription cancelObserver = binder.bindScheduled(getDownloadViewModel().observeUpdateAvailable(), updateAvailable -> {
            if (!updateAvailable) {
                finishSteps();
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Example: if getStepIndex returns 0 with steps [NotesStep, InstallingStep], the list
        // becomes [NotPossibleStep, NotesStep, InstallingStep] and the flow shows index 0.
        // insertStep skips a duplicate title, so repeated false values do not add the step again,
        // but goToStep still runs each time.
        Subscription topicRegistrationObserver = binder.bindScheduled(getDownloadViewModel().observeConnectedLocal(), canInstall -> {
            if (!canInstall) {
                int nextStepIndex = getStepIndex();
                insertStep(nextStepIndex, R.string.firmware_update_not_possible_title, NotPossibleStep.class);
                goToStep(nextStepIndex);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Same insertion pattern as above, adding the confirm step when the allow command is
        // missing, unavailable or not writable.
        Subscription canAllowUpdateObserver = binder.bindScheduled(getDownloadViewModel().observeCanAllowUpdate(), canAllowUpdate -> {
            if (!canAllowUpdate) {
                int nextStepIndex = getStepIndex();
                insertStep(nextStepIndex, R.string.firmware_update_confirmation_onha_title, ConfirmInstallationStep.class);
                goToStep(nextStepIndex);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Once the update has been allowed, the state observers above are no longer needed
        binder.bind(getDownloadViewModel().getAllowUpdateSubject().observe(), update -> {
            // The subject starts as false, so the first emission changes nothing. Once
            // allowLocalUpdate sets it to true, all three observers are cancelled, which keeps a
            // later disconnect or state change from finishing the flow or inserting steps during
            // installation.
            if (update) {
                cancelObserver.unsubscribe();
                topicRegistrationObserver.unsubscribe();
                canAllowUpdateObserver.unsubscribe();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // InstallingStep and NotPossibleStep call setCloseEnabled(false); while closeEnabled is
        // false the back press is ignored, otherwise the activity finishes outright instead of
        // moving back a step.
        if (!closeEnabled) {
            return;
        }
        finish();
    }

    /**
     * Steps are identified only by title resource ID, so a second request with the same title is
     * ignored even if the fragment class differs. The loop keeps scanning after a match, but the
     * result is the same.
     */
    private void insertStep(int stepIndex, int title, Class<? extends BaseStepFragment> step) {
        boolean contains = false;
        for (StepDescriptor stepDescriptor : steps) {
            if (stepDescriptor.getTitleResId() == title) {
                contains = true;
            }
        }
        if (!contains) {
            steps.add(stepIndex, StepDescriptor.create(title, step));
        }
    }
}
