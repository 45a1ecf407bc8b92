package app.properties;

import reactive.bindings.property.ReadOnlyValue;

import rx.Observable;

/**
 * A property that can be read or observed
 *
 * @param <T> the type of the value represented
 */
public interface ReadableProperty<T> extends ReadOnlyValue<T> {

    /**
     * Return the value represented by this property
     *
     * @return the value represented by this property
     */
    T get();

    /**
     * Return observable that will transmit value changes
     *
     * @return observable that will transmit value changes
     */
    Observable<T> observe();
}
