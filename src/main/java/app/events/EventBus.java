/*
 * Publishes Event2 objects to RxJava subscribers. send wraps the source and value and pushes them
 * through a PublishSubject whose output is buffered.
 */
package app.events;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class EventBus<T> {
    // When set, only the class that created a bus may fire its events
    public static boolean checkCaller = false;

    private final PublishSubject<Event2<T>> subject = PublishSubject.create();
    /**
     * Buffers events for slow subscribers instead of failing with a backpressure error.
     */
    private final Observable<Event2<T>> observable = subject.onBackpressureBuffer();
    private final String allowedClass;


    private EventBus(final String allowedClass) {
        this.allowedClass = allowedClass;
    }


    public static <T> EventBus<T> create() {
        // checkCaller is read only here, so changing it later leaves existing buses as they were
        // created. With it off, allowedClass is null and send runs no check.
        return new EventBus<>(checkCaller ? callerClassName() : null);
    }


    // Class name found four frames up the current stack
    private static String callerClassName() {
        return Thread.currentThread().getStackTrace()[4].getClassName();
    }

    public void post(@NonNull Object source) {
        send(source, null);
    }


    public void send(Object source, T value) {
        if (this.allowedClass != null && !callerClassName().equals(this.allowedClass)) {
            throw new SecurityException(String.format("The class %s is not allowed to fire events of %s.", callerClassName(), this.allowedClass));
        }

        final Event2<T> event = Event2.of(source, value);
        // PublishSubject delivers only to current subscribers, so an event sent before anyone
        // subscribes is lost.
        subject.onNext(event);
    }

    public Observable<Event2<T>> getObservable() {
        return observable;
    }

    public Subscription subscribe(Action1<Event2<T>> action) {
        return observable.subscribe(action);
    }

}
