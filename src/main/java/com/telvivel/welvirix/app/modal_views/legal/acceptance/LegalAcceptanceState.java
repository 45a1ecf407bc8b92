/*
 * Contract a modal sequence implements so its pages can share legal answers: tracking, acceptance
 * flags, document versions and the getEmail value.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import reactive.bindings.property.ObservableValue;

public interface LegalAcceptanceState {
    ObservableValue<Boolean> getTrackingEnabled();

    ObservableValue<Boolean> getDataPrivacyAccepted();

    ObservableValue<String> getEmail();

    ObservableValue<Integer> getMajorVersion();

    ObservableValue<Integer> getMinorVersion();

    ObservableValue<Boolean> getTermsAccepted();
}
