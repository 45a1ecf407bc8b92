package com.telvivel.welvirix.app.installation.registration;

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
}
