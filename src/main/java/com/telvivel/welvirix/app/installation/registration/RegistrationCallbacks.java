/*
 * Contract for the registration form's state as the views see it. Each editable field is an
 * ObservableValue paired with a Boolean stream that reports its validity: first and last name,
 * email and its repetition, phone, verification code, and password and its repetition. The phone
 * section adds visibility, placeholder, color and country-message streams, plus a prefix list
 * whose chosen entry is read and written by index. getSubmitState exposes a read-only flag, and
 * submitRegistrationAsync returns a promise that fails with a ServiceError. Two commands request
 * and submit the verification code.
 */
package com.telvivel.welvirix.app.installation.registration;

import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import java.util.List;

import org.jdeferred.Promise;

import rx.Observable;

public interface RegistrationCallbacks
{
	ObservableValue< String > getFirstName();

	Observable< Boolean > getFirstNameValid();

	ObservableValue< String > getLastName();

	Observable< Boolean > getLastNameValid();

	ObservableValue< String > getEmail();

	Observable< Boolean > getEmailValid();

	ObservableValue< String > getEmailRepetition();

	Observable< Boolean > getEmailRepetitionValid();

	ObservableValue< String > getPhoneNumber();

	Observable< Boolean > getPhoneValid();

	Observable< Boolean > isPhoneVisible();

	Observable< String > getPhonePlaceholder();

	ObservableValue< String > getVerificationCode();

	Observable< Boolean > getVerificationValid();

	Observable< String > getVerificationMessage();

	Observable< Integer > getVerificationColor();

	Observable< Boolean > getLockTimeRequesting();

	Observable< String > getPhoneCountryMessage();

	Observable< Boolean > getResendEnabled();

	Observable< Integer > getPhoneColor();

	List< String > getPhonePrefixes();

	int getSelectedIndex();

	void setSelectedIndex( int position );

	String getCountryCode();

	Observable< String > getCountryPrefixStream();

	Observable< Boolean > getVerificationCodeValid();

	ObservableValue< String > getPassword();

	Observable< Boolean > getPasswordValid();

	ObservableValue< String > getPasswordRepetition();

	Observable< Boolean > getPasswordRepetitionValid();

	ReadOnlyValue< Boolean > getSubmitState();

	Promise< Void, ServiceError, Void > submitRegistrationAsync();

	Command requestVerificationCode();

	Command submitVerificationCode();
}
