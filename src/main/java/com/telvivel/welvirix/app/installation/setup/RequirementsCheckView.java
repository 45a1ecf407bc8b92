/*
 * Setup view exposing the requirements check step process view model.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

public interface RequirementsCheckView extends SetupBaseView {

    StepProcessViewModel getRequirementCheck();
}
