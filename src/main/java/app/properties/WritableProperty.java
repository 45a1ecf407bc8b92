package app.properties;

import reactive.bindings.property.ValueConsumer;

/**
 * A property that can be set to a new value
 *
 * @param <T> the type of the value represented
 */
public interface WritableProperty<T> extends ValueConsumer<T> {

    /**
     * Set a new value to the property
     *
     * @param value new value
     */
    void set(T value);

}
