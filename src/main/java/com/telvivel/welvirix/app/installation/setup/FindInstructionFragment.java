/*
 * Runs the setup step where the user enters an appliance model number, with an expandable panel
 * holding brand and appliance-type pickers. onCreateView inflates and caches the widgets. onResume
 * configures the host's buttons, wires the click handlers and, when a view model exists, binds its
 * streams. Continue taps pass the typed text to the view model. The fragment then reacts to the
 * view model's error signal and navigation command by handing showStep a confirmation step three
 * positions ahead and advancing. Input validity is held in validSubject, which drives the edit
 * field's valid state.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.services.errors.HttpErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.widgets.NewEditText;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import java.util.Arrays;
import java.util.List;

import reactive.bindings.property.BaseObservable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FindInstructionFragment extends SetupPresenter<FindInstructionViewModel> {

    private ExpandButton whereFindItButton;
    private ConstraintLayout optionsLayout;
    private NewEditText modelNumberEdit;
    private TextView errorText;

    private EllipsisButton brandButton;
    private EllipsisButton applianceTypeButton;

    private FindInstructionViewModel viewModel;
    /**
     * Validity of the model number, starting true. The error handler toggles it on
     * service-not-available errors, accepted text changes set it true, and every value is pushed
     * to modelNumberEdit.setValid.
     */
    private final BaseObservable<Boolean> validSubject = BaseObservable.create(true);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Widgets are looked up once and kept in fields; onResume and bindViewModel use them
        // without null checks.
        View view = inflater.inflate(R.layout.setup_find_instruction_step_fragment, container, false);
        whereFindItButton = (ExpandButton) view.findViewById(R.id.setup_find_instruction_where_find_it_button);
        optionsLayout = (ConstraintLayout) view.findViewById(R.id.setup_find_instruction_where_find_it_options);
        modelNumberEdit = (NewEditText) view.findViewById(R.id.setup_find_instruction_model_number_edittext);
        errorText = (TextView) view.findViewById(R.id.setup_find_instruction_error_text);
        brandButton = (EllipsisButton) view.findViewById(R.id.setup_find_instruction_where_find_it_options_select_brand_button);
        applianceTypeButton = (EllipsisButton) view.findViewById(R.id.setup_find_instruction_where_find_it_options_select_appliance_type_button);

        TextView description = (TextView) view.findViewById(R.id.setup_find_instruction_description);
        // Html.fromHtml renders markup in the description and error strings; the error text is
        // only made visible once an error arrives.
        description.setText(Html.fromHtml(resourceHelper.getString(R.string.setup_sap_find_instruction_description)));

        errorText.setText(Html.fromHtml(resourceHelper.getString(R.string.setup_sap_find_instruction_error_text)));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.trackingManager.trackScreen("Setup.SAP.CredentialInput");
        host.setButtonBarVisible(true);

        host.setNextVisible(true);
        host.setBackVisible(false);
        host.setNextText(resourceHelper.getString(R.string.pairing_continue_button));
        host.getNavigationBar().setTitle(resourceHelper.getString(R.string.setup_sap_headline_label));
        host.setNavigationRightVisible(true);
        host.setNavigationLeftVisible(true);
        host.setNavigationLeftText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        host.setNavigationRightText(resourceHelper.getString(R.string.pairing_continue_button));
        host.setNextEnabled(true);
        host.setBackEnabled(true);

        // The left navigation casts host to SetupView, so the host must implement it.
        host.setNavigationLeftClickListener(v -> ((SetupView) host).previousStep());

        host.setBackCallback(null);

        // Without a view model, no picker, continue or expand handlers and no bindings are
        // installed.
        viewModel = getViewModel();
        if (viewModel != null) {
            brandButton.setText(resourceHelper.getString(R.string.setup_sap_find_instruction_select_button));
            brandButton.setOnClickListener(v -> showBrandDialog());

            applianceTypeButton.setText(resourceHelper.getString(R.string.setup_sap_find_instruction_select_button));
            applianceTypeButton.setOnClickListener(v -> showApplianceTypeDialog());
            // Both continue controls ignore validateModelNumber's Boolean result; this fragment
            // moves on only through the error signal and navigation command bound in
            // bindViewModel.
            host.setNextClickListener(v -> viewModel.validateModelNumber(modelNumberEdit.textProperty.get()));
            host.setNavigationRightClickListener(v -> viewModel.validateModelNumber(modelNumberEdit.textProperty.get()));

            whereFindItButton.setOnClickListener(v -> viewModel.toggleOptions());
            bindViewModel();
        }
    }

    /**
     * Advances after a confirmation step was handed to showStep. The view model is cast to
     * LocationSystemPermissionView: a null result or missing location permission calls nextStep,
     * and a granted permission calls skipStep.
     */
    private void updateNavigation() {
        LocationSystemPermissionView permissionView = (LocationSystemPermissionView) getViewModel();
        if (permissionView == null || !permissionView.hasLocationPermission()) {
            host.nextStep();
        } else {
            host.skipStep();
        }
    }

    private void bindViewModel() {
        // Each binding passes the computation scheduler and the main-thread scheduler, so handlers
        // that touch views get the Android main thread.
        binder.bindScheduled(viewModel.observeOptionsVisible(), visible -> {
            optionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The expanded flag and label change only when they disagree with the emitted
            // visibility, so repeated equal emissions leave the button untouched.
            if (visible && !whereFindItButton.isExpanded()) {
                whereFindItButton.setExpanded(true);
                whereFindItButton.setText(resourceHelper.getString(R.string.settings_user_fold_additional_info_button));
            } else if (!visible && whereFindItButton.isExpanded()) {
                whereFindItButton.setExpanded(false);
                whereFindItButton.setText(resourceHelper.getString(R.string.settings_user_expand_additional_info_button));
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Any navigation command leads to GuidedConfirmationFragment, whatever the event carries.
        binder.bindScheduled(viewModel.getNavigationCommand().toObservable(), eventArgs -> navigateToNextStep(), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Any error reveals the error text, and errors other than service-not-available go
        // straight to ConfirmationStepFragment. Example: a first service-not-available with
        // validSubject true sets it false and clears the field. If no text change sets it back to
        // true before a second one arrives, it is still false, so it resets to true and the step
        // moves on.
        binder.bindSourceOn(viewModel.observeError(), eventArgs -> {
            ServiceError error = eventArgs.getValue();
            errorText.setVisibility(View.VISIBLE);
            // The first "service not available" marks the input invalid; a second one moves on
            if (error.getCode() == HttpErrorCode.SERVICE_NOT_AVAILABLE.getCode()) {
                if (Boolean.FALSE.equals(validSubject.get())) {
                    validSubject.set(true);
                    navigateToNextStepAfterCredentials();
                } else {
                    validSubject.set(false);
                    modelNumberEdit.textProperty.set("");
                }
            } else {
                navigateToNextStepAfterCredentials();
            }
        }, AndroidSchedulers.mainThread());

        binder.bindScheduled(validSubject.observe(), valid -> modelNumberEdit.setValid(valid), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Only true values pass the filter, so this handler always sets validSubject to true and
        // hides the error text. Because distinctUntilChanged runs first, re-emitting identical
        // text does not fire it again.
        binder.bindScheduled(Observables.not(modelNumberEdit.textProperty.observe()
                .distinctUntilChanged()
                .map(TextUtils::isEmpty)).filter(Boolean::valueOf), hasText -> {
            validSubject.set(hasText);
            errorText.setVisibility(View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // While details are visible, the host shows progress with Next disabled, and hiding them
        // reverses both. The host must implement SetupView for these casts.
        binder.bindScheduled(viewModel.observeDetailsVisible().observeOn(AndroidSchedulers.mainThread()), visible -> {
            if (visible) {
                ((SetupView) host).showProgress();
                ((SetupView) host).setNextButtonEnabled(false);
            } else {
                ((SetupView) host).hideProgress();
                ((SetupView) host).setNextButtonEnabled(true);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Passes stepIndex + 3 to showStep with the guided confirmation descriptor, so from index 2 it
     * targets index 5, and then advances via updateNavigation. The host must be a
     * SetupStepsActivity.
     */
    private void navigateToNextStep() {
        int stepIndex = ((SetupStepsActivity) host).getStepIndex();
        host.showStep(stepIndex + 3, StepDescriptor.create(R.string.setup_sap_headline_label, GuidedConfirmationFragment.class));
        updateNavigation();
    }

    /**
     * Same as navigateToNextStep but with ConfirmationStepFragment; the error handler calls it.
     */
    private void navigateToNextStepAfterCredentials() {
        int stepIndex = ((SetupStepsActivity) host).getStepIndex();
        host.showStep(stepIndex + 3, StepDescriptor.create(R.string.setup_sap_headline_label, ConfirmationStepFragment.class));
        updateNavigation();
    }

    private void showApplianceTypeDialog() {
        // The picker offers these string resource IDs. The chosen ID becomes text only to label
        // the button, so this fragment stores the selection nowhere else.
        List<Integer> applianceTypeIds = Arrays.asList(
                R.string.appliance_type_cleaningrobot,
                R.string.appliance_type_coffeemaker,
                R.string.appliance_type_dishwasher,
                R.string.appliance_type_dryer,
                R.string.appliance_type_freezer,
                R.string.appliance_type_fridgefreezer,
                R.string.appliance_type_hob,
                R.string.appliance_type_hood,
                R.string.appliance_type_oven,
                R.string.appliance_type_washer,
                R.string.appliance_type_washerdryer
        );
        String title = resourceHelper.getString(R.string.setup_sap_find_instruction_appliance_type_label);
        String message = resourceHelper.getString(R.string.setup_sap_find_instruction_appliance_type_control_dialog_title);
        showSelectionDialog(applianceTypeIds, title, message, value -> {
            // A null selection leaves the button's current label.
            if (value != null) {
                applianceTypeButton.setText(resourceHelper.getString(value));
            }
        });
    }

    private void showBrandDialog() {
        List<Integer> brandIds = Arrays.asList(
                R.string.appliance_brand_bosch,
                R.string.appliance_brand_siemens,
                R.string.appliance_brand_gaggenau
        );
        String title = resourceHelper.getString(R.string.setup_sap_find_instruction_brand_label);
        String message = resourceHelper.getString(R.string.setup_sap_find_instruction_appliance_brand_control_dialog_title);
        showSelectionDialog(brandIds, title, message, value -> {
            if (value != null) {
                brandButton.setText(resourceHelper.getString(value));
            }
        });
    }

    /**
     * Builds an EnumListDialog whose items are the given resource IDs, labelled through labelFunc,
     * with onSave receiving the picked ID. It posts the dialog on the event bus wrapped in
     * ControlDialogRef instead of showing it here.
     */
    private void showSelectionDialog(List<Integer> listIds, String title, String message, Action1<Integer> onSave) {
        Observable<String> titleObservable = Observable.just(title);
        Observable<String> messageObservable = Observable.just(message);
        Func1<Integer, String> labelFunc = (value) -> resourceHelper.getString(value);
        EnumListDialog<Integer> dialog = new EnumListDialog<>(resourceHelper, eventBus,
                titleObservable, messageObservable, BaseObservable.create(listIds),
                labelFunc, null,
                null, onSave, null);
        eventBus.post(new ControlDialogRef(dialog));
    }
}
