package com.telvivel.welvirix.app.installation.registration;

import c.a.d.n;

import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.CachedResponse;

import org.jdeferred.Promise;

/**
 * Read model for a single terms or privacy step. The n-typed members are observable values that
 * screens bind to.
 */
public interface RegistrationStepViewModel {

    n<String> getTitleText();

    n<String> getCountryName();

    n<String> getLanguageName();

    n<String> getNextLabel();

    n<Integer> getRetryCount();

    n<Boolean> getTosRequired();

    n<Boolean> getDptRequired();

    n<Boolean> getUpdateVisible();

    String getCountryCode();

    String getLanguageCode();

    String getDisplayName();

    n<Integer> getTitleResId();

    n<Boolean> getAcceptanceFlag();

    boolean isAccepted();

    n<Boolean> getTrackingEnabled();

    /**
     * Submits acceptance for the given step. The promise resolves with the cached response or
     * fails with a ServiceError.
     */
    Promise<CachedResponse, ServiceError, Float> acceptStep(RegistrationStep registrationStep);
}
