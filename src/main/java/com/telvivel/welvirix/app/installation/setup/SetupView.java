package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsView;

/**
 * Host view that shows numbered setup steps and reports whether the input is valid.
 */
public interface SetupView extends StepsView{

    void showStep(int step, StepDescriptor descriptor);

    boolean isValid();

    void setLoading(boolean loading);

    SetupBaseView getSetupView();
}
