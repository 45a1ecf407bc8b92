/*
 * Holds an event's source and an optional value in final fields. Instances come only from of(),
 * because the constructor is private.
 */
package app.events;

/**
 * Event carrying its source and a value
 */
public class Event2<T> {
    private final Object source;
    private final T value;

    private Event2(Object source, T value) {
        this.source = source;
        this.value = value;
    }

    public static <T> Event2<T> of(Object source, T value) {
        return new Event2<>(source, value);
    }

    public T getValue() {
        return this.value;
    }

    public Object getSource() {
        return source;
    }
}
