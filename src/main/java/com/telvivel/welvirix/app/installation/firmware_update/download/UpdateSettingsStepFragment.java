/*
 * Lets the user pick an update preference with a radio group whose children line up by position
 * with the view model's options. The view-model index and the radio selection are kept in step in
 * both directions, and continue is enabled only while the index is non-negative. On continue the
 * preference is saved. The flow then jumps straight to the running step when the first option's
 * label is selected, or else moves to the next step.
 */
package com.telvivel.welvirix.app.installation.firmware_update.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateSettingsStepFragment extends BaseStepFragment<FirmwareDownloadStep> {

    private RadioGroup preferencesGroup;
    private FirmwareDownloadViewModel viewModel;
    /**
     * Mirrors observeAllPreferenceSelected and is read when continue is clicked to choose between
     * jumping ahead and stepping forward.
     */
    private boolean autoDownloadSelected = false;

    @Override
    protected Class<FirmwareDownloadStep> getActivityClass() {
        return FirmwareDownloadStep.class;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.firmware_download_update_settings_step_fragment, container, false);
        preferencesGroup = (RadioGroup) fragmentView.findViewById(R.id.update_preferences_group);
        // The host must be attached by the time the view is created, since the view model is taken
        // from it here and used in onViewCreated.
        viewModel = host.getDownloadViewModel();
        return fragmentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_preferences_continue_button));
        host.setNavigationRightClickListener(v -> onContinueClicked());
        host.setNextText(resourceHelper.getString(R.string.firmware_update_preferences_continue_button));
        host.setNextClickListener(v -> onContinueClicked());

        // Continue stays disabled while the index is negative, which keeps savePreference from
        // being reached through these buttons with -1.
        binder.bindScheduled(viewModel.observeSelectionValid(),//
                enabled -> {
                    host.setNavigationRightEnabled(enabled);
                    host.setNextButtonEnabled(enabled);
                }, Schedulers.computation(),
                AndroidSchedulers.mainThread());

        host.setBackButtonEnabled(true);
        host.setBackVisible(true);
        host.setBackText(resourceHelper.getString(R.string.firmware_update_release_notes_back_button));
        host.setNavigationLeftEnabled(true);
        host.setNavigationLeftVisible(true);
        host.setNavigationLeftText(resourceHelper.getString(R.string.steps_abort_button));
        host.setNavigationLeftClickListener(view1 -> host.abort());

        List<String> preferenceOptions = viewModel.getPreferenceOptions();

        if (preferenceOptions != null) {
            for (int i = 0; i < preferenceOptions.size(); i++) {
                // The child at position i gets label i. Missing children are skipped, so options
                // beyond the group's child count are not shown.
                RadioButton button = (RadioButton) preferencesGroup.getChildAt(i);
                if (button != null) {
                    button.setText(preferenceOptions.get(i));
                }
            }            
        }

        binder.bindScheduled(viewModel.observeSelectedPreferenceIndex(),//
                index -> {
                    // A negative index checks no button.
                    if (index >= 0) {
                        RadioButton button = (RadioButton) preferencesGroup.getChildAt(index);
                        if (button != null) {
                            button.setChecked(true);
                        }                        
                    }
                }, //
                Schedulers.computation(), AndroidSchedulers.mainThread());

        preferencesGroup.setOnCheckedChangeListener((rg, checkedId) -> {
            // When the group is cleared, checkedId is -1. No view is found, indexOfChild returns
            // -1, and the stored index becomes -1, which disables continue.
            final RadioButton radioButton = (RadioButton) view.findViewById(checkedId);
            final int index = rg.indexOfChild(radioButton);

            // setChecked from the binding above also fires this listener; the comparison keeps it
            // from writing the same index back.
            if (index != viewModel.getSelectedPreferenceIndex().get()) {
                viewModel.getSelectedPreferenceIndex().set(index);
            }
        });

        binder.bindScheduled(viewModel.observeAllPreferenceSelected(),//
                selected -> autoDownloadSelected = selected, //
                Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    private void onContinueClicked() {
        // Saving is started before navigating and is not awaited.
        viewModel.savePreference();
        if (autoDownloadSelected) {
            FirmwareDownloadStepsActivity activity = (FirmwareDownloadStepsActivity) getActivity();
            if (activity != null) {
                // The running step is located by its title resource. If it is not found, the index
                // is negative and the click does nothing beyond saving.
                int runningStepIndex = activity.findStepIndex(R.string.firmware_update_updating_in_progress_title);

                if (runningStepIndex >= 0) {
                    host.goToStep(runningStepIndex);
                }
            }
        } else {
            host.nextStep();
        }
    }
}
