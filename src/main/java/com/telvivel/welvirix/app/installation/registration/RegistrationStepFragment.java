/*
 * Base for the registration step fragments: it binds BaseStepFragment to RegistrationStepsView and
 * exposes the host's RegistrationViewModel, so every step reads and writes the same shared state.
 */
package com.telvivel.welvirix.app.installation.registration;

import com.telvivel.welvirix.app.installation.BaseStepFragment;

public abstract class RegistrationStepFragment extends BaseStepFragment<RegistrationStepsView> {

    public RegistrationViewModel getViewModel() {
       return host.getDownloadViewModel();
    }

    @Override
    protected Class<RegistrationStepsView> getActivityClass() {
        return RegistrationStepsView.class;
    }
}
