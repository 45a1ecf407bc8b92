package com.telvivel.welvirix.app.installation.registration;

import android.view.View;

import com.telvivel.welvirix.app.installation.StepsView;

/**
 * Host contract for registration steps, giving them the shared view model.
 */
public interface RegistrationStepsView  extends StepsView {

    RegistrationViewModel getDownloadViewModel();

    /**
     * Called when the user picks another country, so the host can switch region.
     */
    void onCountryChanged();

    void setNextButtonContentDescription(String description);

    // The registration steps call the host's buttons by these names; the skip button is the
    // internal link.
    default void setNextButtonListener(View.OnClickListener listener) { setNextClickListener(listener); }
    default void setOnNextClickListener(View.OnClickListener listener) { setNextClickListener(listener); }
    default void setOnDoneClickListener(View.OnClickListener listener) { setNextClickListener(listener); }
    default void setBackButtonListener(View.OnClickListener listener) { setBackClickListener(listener); }
    default void setSkipButtonListener(View.OnClickListener listener) { setInternalLinkClickListener(listener); }
    default void setBackAction(rx.functions.Action0 action) { setBackCallback(action); }
    default void setCancelEnabled(boolean enabled) { setCloseEnabled(enabled); }
    // A valid contact form enables the next button.
    default void setFormValid(Boolean valid) { setNextButtonEnabled(Boolean.TRUE.equals(valid)); }
}
