/*
 * Shared registration state that RegistrationFlow implements and UserDataStep reads back through
 * its navigator. It joins the customer-permission state, the legal-acceptance state and modal
 * navigation with the form's text values, the phone flag and a submit command.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionState;
import com.telvivel.welvirix.app.modal_views.legal.acceptance.LegalAcceptanceState;

public interface RegistrationModel extends CustomerPermissionState, LegalAcceptanceState, ModalViewNavigator {
    ObservableValue<String> getFirstName();
    ObservableValue<String> getFamilyName();
    ObservableValue<String> getMobilePhone();
    ObservableValue<String> getPassword();
    ObservableValue<String> getEmail2();
    ObservableValue<String> getPasswordConfirmation();

    ObservableValue<String> getPin();

    ObservableValue<Boolean> getPhoneNumberProvided();
    ObservableValue<Boolean> getTermsAccepted2();
    /**
     * RegistrationFlow implements this as navigation back to the user-data step.
     */
    Command submit();
}
