package com.telvivel.welvirix.app.installation;

import android.app.Activity;

import com.telvivel.welvirix.app.activity.BaseFragment;

/**
 * Base class that is used by all fragments that are part of a steps view.
 */
public abstract class BaseStepFragment<T extends StepsView> extends BaseFragment {

    // Parent this Fragment is embedded in
    protected T host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // host stays null when the activity is not of the expected type, so subclasses must handle
        // null.
        if (getActivityClass().isAssignableFrom(activity.getClass())) {
            host = (T) activity;
        }

    }

    /**
     * Activity type the host must have for host to be set.
     */
    protected abstract Class<T> getActivityClass();
}
