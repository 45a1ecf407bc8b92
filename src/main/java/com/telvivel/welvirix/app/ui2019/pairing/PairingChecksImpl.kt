/*
 * Puts the CommunicationProxy scanning and Bluetooth client calls and the validator factories
 * behind one open, injectable class. Every member is open, so a subclass can override any of them,
 * and validated combines a property with the validators returned by the other methods.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.properties.ReadableProperty
import com.telvivel.welvirix.app.utils.Injectable
import reactive.bindings.validation.PasswordValidators
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validator
import reactive.bindings.validation.Validators

@Injectable
@StabilityInferred(parameters = 0)
open class PairingChecksImpl : PairingChecks {

    /**
     * The singleton is looked up on every call and is not cached in a field.
     */
    open fun destroyBTClient() {
        CommunicationProxy.getInstance().destroyBTClient()
    }

    open fun stopScanning() = CommunicationProxy.getInstance().stopScanning()

    open fun eNumber(): Validator<String> = PasswordValidators.eNumber()

    open fun notWhiteSpaceString(): Validator<String> = PasswordValidators.notBlank()

    /**
     * These length and required checks take CharSequence, so they can be used on String properties
     * through validated.
     */
    open fun maxLength(length: Int): Validator<CharSequence> = Validators.maxLength(length)
    open fun minLength(length: Int): Validator<CharSequence> = Validators.minLength(length)
    open fun required(): Validator<CharSequence> = Validators.required()

    /**
     * The `in T` variance accepts validators of a supertype of T. For example,
     * Validator<CharSequence> from minLength(8) can validate a ReadableProperty<String> next to
     * eNumber().
     */
    open fun <T> validated(
        property: ReadableProperty<T>,
        vararg validators: Validator<in T>
    ): ValidatedProperty<T> = ValidatedProperty.create(property, *validators)
}
