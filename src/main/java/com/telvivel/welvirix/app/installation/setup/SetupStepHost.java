package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

/**
 * Setup view that gives access to the step process model.
 */
public interface SetupStepHost extends SetupBaseView {

    /**
     * Returns the step process view model shown by this host.
     */
    StepProcessViewModel getStepView();

    ReadOnlyValue<Boolean> observeSettingsReady();

    /**
     * Dials the service hotline offered after repeated setup failures.
     */
    void openServiceHotline();

}
