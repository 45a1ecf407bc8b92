package com.telvivel.welvirix.app.installation.integrated_services_pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;

/**
 * Pairing step that shows the outcome: an icon and a description, which subclasses fill, and the
 * navigation button that either goes on (success) or back to the previous step to retry.
 */
public abstract class PairingResultStepFragment<T extends PairingStepView> extends BaseStepFragment<T> {

    protected ImageView icon;
    protected TextView description;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pairing_result_step_fragment, container, false);
        icon = (ImageView) rootView.findViewById(R.id.pairing_result_step_fragment_icon);
        description = (TextView) rootView.findViewById(R.id.pairing_result_step_fragment_description);
        return rootView;
    }

    /**
     * On success the right navigation button reads nextLabelRes and goes to the next step; on
     * failure it reads retryLabelRes and goes back to the step before this one.
     */
    protected void setResultButtons(boolean success, int nextLabelRes, int retryLabelRes) {
        if (host == null) {
            return;
        }
        if (success) {
            host.setNavigationRightText(resourceHelper.getString(nextLabelRes));
            host.setNavigationRightClickListener(view -> host.nextStep());
        } else {
            host.setNavigationRightText(resourceHelper.getString(retryLabelRes));
            host.setNavigationRightClickListener(view -> host.previousStep());
        }
    }
}
