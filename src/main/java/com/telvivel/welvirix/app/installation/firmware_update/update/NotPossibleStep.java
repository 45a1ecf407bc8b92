/*
 * Shown when the appliance is not connected locally; it explains that the update cannot be done
 * and offers only a confirm action, which ends the flow. Back, close and the left navigation
 * button are turned off so the user cannot continue into the update.
 */
package com.telvivel.welvirix.app.installation.firmware_update.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;

public class NotPossibleStep extends BaseStepFragment<FirmwareUpdateView> {
    @Override
    protected Class<FirmwareUpdateView> getActivityClass() {
        return FirmwareUpdateView.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.firmware_update_not_possible_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setNavigationRightText(resourceHelper.getString(R.string.firmware_update_not_possible_confirm));
        host.setNavigationRightEnabled(true);

        host.setNextText(resourceHelper.getString(R.string.firmware_update_not_possible_confirm));
        host.setNextButtonEnabled(true);
        // Next and right navigation both finish the flow, so either button confirms.
        host.setNextClickListener(v -> host.finishSteps());
        host.setNavigationRightClickListener(v -> host.finishSteps());

        host.setBackVisible(false);
        // With close off, the activity ignores the hardware back press on this step.
        host.setCloseEnabled(false);

        host.setNavigationLeftVisible(false);
        host.setBackEnabled(false);
    }
}
