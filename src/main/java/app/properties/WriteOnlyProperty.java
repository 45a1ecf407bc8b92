/*
 * Wraps a writable property and forwards set to it. The wrapper offers no way to read the value
 * back.
 */
package app.properties;

public class WriteOnlyProperty<T> implements WritableProperty<T> {

    private final WritableProperty<T> delegate;

    public WriteOnlyProperty(WritableProperty<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> WriteOnlyProperty<T> of(WritableProperty<T> property) {
        return new WriteOnlyProperty<>(property);
    }

    @Override
    public void set(T value) {
        this.delegate.set(value);
    }

}
