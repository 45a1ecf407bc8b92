/*
 * Terms-of-service step: it selects TOS before the base onViewCreated so the base class uses the
 * TOS version and URLs, then sets the description, title, accept checkbox text and next button.
 * The tracking checkbox keeps the visibility TextStepFragment.onResume gives it.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;

public class TosStepFragment extends TextStepFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set first, because super.onViewCreated and the later onResume rely on the step already
        // being TOS.
        setStep(RegistrationStep.TOS);
        super.onViewCreated(view, savedInstanceState);
        if(descriptionView != null) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(resourceHelper.getString(R.string.register_tos_stepdescription_label));
        }
        titleView.setText(resourceHelper.getString(R.string.register_tos_title_label));
        acceptCheckBox.setText(resourceHelper.getString(R.string.register_tos_accept_button));
        host.setNextText(resourceHelper.getString(R.string.register_userdata_next_button));
        host.setNextClickListener(e -> ((RegistrationStepsView)host).nextStep());
    }
}
