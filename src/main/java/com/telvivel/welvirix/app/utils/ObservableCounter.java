/*
 * Integer counter that pushes each increment or decrement to subscribers through a behavior
 * subject seeded with zero.
 */
package com.telvivel.welvirix.app.utils;

import java.util.concurrent.atomic.AtomicInteger;

import app.properties.ReadableProperty;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Provides an atomic counter with an observable which indicates that the counter has a change.
 */
public class ObservableCounter implements ReadableProperty<Integer> {

	private final AtomicInteger counter = new AtomicInteger(0);
	/**
	 * A behavior subject replays its latest value, so new subscribers get the current count at
	 * once.
	 */
	private final BehaviorSubject<Integer> subject = BehaviorSubject.create(counter.get());

	/**
	 * Synchronized so emissions reach subscribers in the same order as the counter changes; get()
	 * reads without the lock.
	 */
	public synchronized void decrement() {
		subject.onNext(counter.decrementAndGet());
	}

	@Override
	public Integer get() {
		return counter.get();
	}

	public synchronized void increment() {
		subject.onNext(counter.incrementAndGet());
	}

	@Override
	public Observable<Integer> observe() {
		return subject;
	}

}
