package app.properties;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A simple property implementation of a value that can be read, written and observed
 *
 * @param <T> The type of the value represented
 */
public class ValueProperty<T> extends BaseProperty<T> {

    /**
     * The no-arg constructors leave this null until the first set.
     */
    private T value;
    private final BehaviorSubject<T> subject;


    public ValueProperty() {
        this(null);
    }

    public static <T> ValueProperty<T> create() {
        return new ValueProperty<>();
    }

    public ValueProperty(T value) {
        this.value = value;
        this.subject = BehaviorSubject.create(value);
    }

    public static <T> ValueProperty<T> create(T value) {
        return new ValueProperty<>(value);
    }


    @Override
    public T get() {
        return this.value;
    }

    @Override
    public Observable<T> observe() {
        return this.subject;
    }

    @Override
    public void set(T value) {
        // The field is written before notifying, so a subscriber calling get() in its callback
        // sees the new value.
        this.value = value;
        this.subject.onNext(value);
    }

}
