/*
 * Contract for the data a registration step screen binds to: observable labels, country and
 * language names, the retry count, requirement and visibility flags, and the acceptance and
 * tracking flags, plus plain getters for the codes and display name. acceptStep submits acceptance
 * for a given step and returns a promise that resolves to a cached response, fails with a service
 * error, or reports float progress.
 */
package com.telvivel.welvirix.app.installation.registration;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.CachedResponse;

import org.jdeferred.Promise;

public interface RegistrationStepViewModel {

    ObservableValue<String> getTitleText();

    ObservableValue<String> getCountryName();

    ObservableValue<String> getLanguageName();

    ObservableValue<String> getNextLabel();

    ObservableValue<Integer> getRetryCount();

    ObservableValue<Boolean> getTosRequired();

    ObservableValue<Boolean> getDptRequired();

    ObservableValue<Boolean> getUpdateVisible();

    String getCountryCode();

    String getLanguageCode();

    String getDisplayName();

    ObservableValue<Integer> getTitleResId();

    ObservableValue<Boolean> getAcceptanceFlag();

    boolean isAccepted();

    ObservableValue<Boolean> getTrackingEnabled();

    Promise<CachedResponse, ServiceError, Float> acceptStep(RegistrationStep registrationStep);
}
