package com.telvivel.welvirix.app.utils

import app.properties.ReadableProperty
import com.telvivel.welvirix.hcpservice.StringValueDescription
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validator
import reactive.bindings.validation.Validators

/**
 * Validation of a text typed for a string property: a value is required, and when the property's
 * value description is known, its minimum and maximum lengths apply as well.
 */
fun stringValueValidation(text: ReadableProperty<String>, description: StringValueDescription?): ValidatedProperty<String> {
    val validators = mutableListOf<Validator<String>>(Validators.required())
    description?.minLength()?.get()?.let { validators.add(Validators.minLength(it)) }
    description?.maxLength()?.get()?.let { validators.add(Validators.maxLength(it)) }
    return ValidatedProperty.create(text, *validators.toTypedArray())
}
