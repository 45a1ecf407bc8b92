package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.installation.BaseStepFragment;

/**
 * getViewModel casts the host's setup view to T without checking; a mismatched T fails at the
 * caller.
 */
public class SetupPresenter<T extends SetupBaseView> extends BaseStepFragment<SetupView> {

    @androidx.annotation.Nullable
    public T getViewModel() {
        return (T)host.getSetupView();
    }

    @Override
    protected Class<SetupView> getActivityClass() {
        return SetupView.class;
    }

}
