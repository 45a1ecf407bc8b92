/*
 * Data-privacy step: it selects DPT before the base onViewCreated so the host setup, onResume and
 * the legal fetch use the DPT fields, then sets the data-privacy texts and next button. The
 * tracking checkbox is shown here, but TextStepFragment.onResume hides it again unless the view
 * model is accepted.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;

public class TosDataPrivacyStepFragment extends TextStepFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The step has to be set before super.onViewCreated and before onResume reads it to choose
        // the DPT fields.
        setStep(RegistrationStep.DPT);
        super.onViewCreated(view, savedInstanceState);
        if (descriptionView != null) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(resourceHelper.getString(R.string.register_dataprivacy_stepdescription_label));
        }
        titleView.setText(resourceHelper.getString(R.string.register_dataprivacy_title_label));
        acceptCheckBox.setText(resourceHelper.getString(R.string.register_dataprivacy_accept_button));
        trackingCheckBox.setVisibility(View.VISIBLE);
        trackingCheckBox.setText(resourceHelper.getString(R.string.register_dataprivacy_app_tracking_title));
        host.setNextText(resourceHelper.getString(R.string.register_dataprivacy_next_button));
        host.setNextClickListener(e -> ((RegistrationStepsView)host).nextStep());
    }
}
