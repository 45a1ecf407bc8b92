/*
 * Base for properties that are both readable and writable. readOnlyProperty and writeOnlyProperty
 * wrap this instance in a new view that exposes only one side.
 */
package app.properties;

import reactive.bindings.property.ObservableValue;

public abstract class BaseProperty<T> implements ReadableProperty<T>, WritableProperty<T>, ObservableValue<T> {

    public final ReadableProperty<T> readOnlyProperty() {
        return new ReadOnlyProperty<>(this);
    }

    public final WritableProperty<T> writeOnlyProperty() {
        return new WriteOnlyProperty<>(this);
    }

}
