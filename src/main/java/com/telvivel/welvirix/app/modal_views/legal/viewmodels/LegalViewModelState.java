/*
 * Legal state shared between the flow and its screens: country code, agreement major and minor
 * version, acceptance flags and the tracking choice, each held as a writable BaseProperty.
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import app.properties.BaseProperty;

public interface LegalViewModelState {
    BaseProperty<String> getCountryCode();
    BaseProperty<Integer> getMajorVersion();
    BaseProperty<Integer> getMinorVersion();
    BaseProperty<Boolean> getAcceptanceRequired();
    BaseProperty<Boolean> getTermsAccepted();
    BaseProperty<Boolean> getTrackingEnabled();
}
