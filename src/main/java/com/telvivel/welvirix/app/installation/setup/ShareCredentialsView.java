/*
 * Setup screen contract for sharing credentials: a step item model plus success, failure and
 * dismiss actions.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

public interface ShareCredentialsView extends SetupBaseView {

    StepProcessViewModel getStepItem();

    void showSuccess();

    void showFailure();

    void dismiss();
}
