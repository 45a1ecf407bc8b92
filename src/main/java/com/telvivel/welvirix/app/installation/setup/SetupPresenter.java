/*
 * Step fragment base that declares SetupView as its required host class and keeps the attached
 * host in setupView. It exposes the host's SetupBaseView through an unchecked cast to T, so a
 * mismatching T fails only where the caller uses the value.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.app.Activity;

import com.telvivel.welvirix.app.installation.BaseStepFragment;

public class SetupPresenter<T extends SetupBaseView> extends BaseStepFragment<SetupView> {

    // The host the step drives; null when the activity is no SetupView.
    protected SetupView setupView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setupView = host;
    }

    @androidx.annotation.Nullable
    public T getViewModel() {
        return (T)host.getSetupView();
    }

    @Override
    protected Class<SetupView> getActivityClass() {
        return SetupView.class;
    }

}
