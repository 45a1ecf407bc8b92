/*
 * Shows the confirmation step that the steps activity inserts when the appliance cannot yet accept
 * the local update-allow command. Confirming ends the whole step flow, and going back is not
 * offered.
 */
package com.telvivel.welvirix.app.installation.firmware_update.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;

public class ConfirmInstallationStep extends BaseStepFragment<FirmwareUpdateView> {

    private FirmwareUpdateViewModel viewModel;

    @Override
    protected Class<FirmwareUpdateView> getActivityClass() {
        return FirmwareUpdateView.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is fetched from the host here, so the host must already have built it in
        // its own onCreate before this fragment inflates.
        View v = inflater.inflate(R.layout.firmware_update_confirm_installation_step_fragment, container, false);

        viewModel = host.getDownloadViewModel();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_confirmation_onha_confirm));
        host.setNextText(resourceHelper.getString(R.string.firmware_update_confirmation_onha_confirm));
        // The next button and the right navigation button both end the flow in the same way, so
        // either one confirms.
        host.setNextClickListener(v -> host.finishSteps());
        host.setNavigationRightClickListener(v -> host.finishSteps());

        // Back is disabled and hidden so the user cannot return to the notes step from here.
        host.setBackButtonEnabled(false);
        host.setBackVisible(false);

        host.setNavigationLeftEnabled(true);
        host.setNavigationLeftVisible(true);
        // Only the left button's text is set here; its click handler is not changed by this step.
        host.setNavigationLeftText(resourceHelper.getString(R.string.steps_abort_button));
    }
}
