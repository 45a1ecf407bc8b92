/*
 * Wraps a readable property and forwards get and observe to it, so each call reflects the
 * delegate's current state. The wrapper itself has no set method.
 */
package app.properties;

import rx.Observable;

public class ReadOnlyProperty<T> implements ReadableProperty<T> {

    private final ReadableProperty<T> delegate;

    public ReadOnlyProperty(ReadableProperty<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> ReadOnlyProperty<T> of(ReadableProperty<T> property) {
        return new ReadOnlyProperty<>(property);
    }

    @Override
    public T get() {
        return this.delegate.get();
    }

    @Override
    public Observable<T> observe() {
        return this.delegate.observe();
    }

}
