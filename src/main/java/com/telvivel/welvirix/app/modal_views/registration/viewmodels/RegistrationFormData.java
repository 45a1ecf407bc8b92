/*
 * Defines the form state shared across the registration pages: one BaseProperty per entered field,
 * plus getFirstPage. It adds these to the permission, legal and navigation contracts it extends.
 * RegistrationFlowViewModel implements it, and the result page reads it through its navigator.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels;

import app.properties.BaseProperty;
import app.presence.PresenceStateSource;
import com.telvivel.welvirix.app.modal_views.ModalNavigator;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.LegalViewModelState;

import permissions.PermissionState;

public interface RegistrationFormData extends PermissionState, LegalViewModelState, ModalNavigator {
    BaseProperty<String> getEmail();

    BaseProperty<String> getConfirmEmail();

    BaseProperty<Boolean> isPhoneRegistration();

    BaseProperty<String> getPassword();

    BaseProperty<String> getLastName();

    BaseProperty<String> getFirstName();

    PresenceStateSource getFirstPage();

    BaseProperty<String> getPhoneNumber();

    BaseProperty<String> getVerificationCode();

    BaseProperty<String> getCiamId();
}
