package com.telvivel.welvirix.app.util;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import reactive.bindings.property.ReadOnlyValue;

/**
 * The subject replays the latest count to new observers, starting at 0.
 */
public class ObservableCounter implements ReadOnlyValue {
    private final AtomicInteger count = new AtomicInteger(0);
    private final BehaviorSubject<Integer> countSubject = BehaviorSubject.create(count.get());

    @Override
    public Object get() {
        return getCount();
    }

    public Integer getCount() {
        return count.get();
    }

    @Override
    public Observable<Integer> observe() {
        return countSubject;
    }

    /**
     * The value emitted comes from the atomic update itself, not from a second read. Concurrent
     * calls emit one at a time, in the order of their updates.
     */
    public synchronized void increment() {
        countSubject.onNext(count.incrementAndGet());
    }

    public synchronized void decrement() {
        countSubject.onNext(count.decrementAndGet());
    }

}
