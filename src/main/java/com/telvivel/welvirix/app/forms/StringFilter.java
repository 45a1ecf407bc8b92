package com.telvivel.welvirix.app.forms;

import bindings.core.validation.Schedulers2;
import bindings.core.validation.ValidationBinder;
import bindings.core.validation.Validator;

/**
 * Exposes a second binder using only the default validator next to the combined one from
 * FilterBase.
 */
public class StringFilter extends FilterBase {
    public final ValidationBinder<String> filter;

    public StringFilter(Validator<String> validator) {
        super(validator);
        filter = ValidationBinder.create(subject, Schedulers2.defaultValidator());
    }

    public StringFilter(Validator<String>... validators) {
        super(validators);
        filter = ValidationBinder.create(subject, Schedulers2.defaultValidator());
    }
}
