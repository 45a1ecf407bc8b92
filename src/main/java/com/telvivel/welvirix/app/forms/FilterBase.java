/*
 * Binds one string value, starting empty, to validators through the combined binder; the
 * constructor chosen decides whether a required check is added.
 */
package com.telvivel.welvirix.app.forms;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validator;

public class FilterBase {

    public final ObservableValue<String> subject = BaseObservable.create("");
    public final ValidationBinder<String> combined;

    public FilterBase(Validator<String> validator) {
        combined = ValidationBinder.create(subject, validator);
    }

    /**
     * Puts Validators.required() first, so validators a, b give [required, a, b]; a call with
     * exactly one validator resolves to the other constructor and skips it.
     */
    public FilterBase(Validator<String>... validators) {
        Validator[] array = new Validator[validators.length+1];
        array[0] = Validators.required();
        for(int i = 0; i < validators.length; i++) {
            array[i+1] = validators[i];
        }

        combined = ValidationBinder.create(subject, array);
    }
}
