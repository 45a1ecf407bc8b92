package app.properties;

/**
 * A property that can be set to a new value
 *
 * @param <T> the type of the value represented
 */
public interface WritableProperty<T> {

    /**
     * Set a new value to the property
     *
     * @param value new value
     */
    void set(T value);

}
