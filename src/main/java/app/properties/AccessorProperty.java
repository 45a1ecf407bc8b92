package app.properties;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

/**
 * Property that delegates getting and setting the value to supplied functions
 * The observed stream starts with the getter's value at initialization
 * and is later updated on set() or by a call to refresh()
 * When creating the property, both the getter and setter have to be defined
 *
 * @param <T> The type of the value
 */
public class AccessorProperty<T> extends BaseProperty<T> {
    private final Func0<T> getter;
    private final Action1<T> setter;
    private final BehaviorSubject<T> relay;

    /**
     * Both functions are required. The getter is called once here to seed the relay, so it must
     * already work at construction.
     */
    public AccessorProperty(Func0<T> getter, Action1<T> setter) {
        if (getter == null || setter == null) {
            throw new IllegalArgumentException("You have to supply at least a getter or a setter");
        }
        this.setter = setter;
        this.getter = getter;
        this.relay = BehaviorSubject.create(get());
    }

    public static <T> AccessorProperty<T> of(@NonNull Func0<T> getter, @NonNull Action1<T> setter) {
        return new AccessorProperty<>(getter, setter);
    }

    @Override
    public T get() {
        if (getter == null) {
            throw new UnsupportedOperationException("The relay property is not readable");
        }
        return getter.call();
    }

    @Override
    public Observable<T> observe() {
        if (relay == null) {
            throw new UnsupportedOperationException("The relay property is not readable");
        }
        return relay;
    }

    /**
     * Changes made to the backing value outside set() reach observers only when this is called.
     */
    public void refresh() {
        final T currentValue = get();
        emit(currentValue);
    }

    public void emit(T value) {
        if (relay == null) {
            throw new UnsupportedOperationException("The relay property is not readable");
        }
        relay.onNext(value);
    }

    @Override
    public void set(T value) {
        if (setter == null) {
            throw new UnsupportedOperationException("The relay property is not writable");
        }
        // Observers receive the value passed in, not a fresh getter read, so a setter that alters
        // the value is seen only after refresh().
        setter.call(value);
        emit(value);
    }
}
