/*
 * Adds a second binder, filter, that checks only the presence of the same subject, beside the
 * combined binder that the superclass builds from the given validators.
 */
package com.telvivel.welvirix.app.forms;

import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validator;

public class StringFilter extends FilterBase {
    public final ValidationBinder<String> filter;

    public StringFilter(Validator<String> validator) {
        super(validator);
        filter = ValidationBinder.create(subject, Validators.required());
    }

    public StringFilter(Validator<String>... validators) {
        super(validators);
        filter = ValidationBinder.create(subject, Validators.required());
    }
}
