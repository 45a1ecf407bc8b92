package ui.bindings;

import java.util.HashSet;
import java.util.Set;

import app.events.EventBus;
import app.events.Event2;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.WritableProperty;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;
import bindings.BindingMode;

/**
 * A helper class to more easily manage bindings represented by subscription
 * objects.
 * <p>
 * A binding is a subscription between two objects, or between a source object
 * that performs actions on targets when changes are triggered. A common
 * example is a two-way property binding.
 * <p>
 * Using a BindingManager, you can do the following:
 * <ul>
 * <li>bind two properties together (either one way or two-way)</li>
 * <li>bind an {@link EventBus} to a lambda</li>
 * <li>bind an {@link EventBus} to a converter that receives the source and the
 * value of each event</li>
 * </ul>
 * <p>
 * The BindingManager holds references to all the subscriptions it creates, so
 * that they can all be disposed at once by calling {@link #unbindAll()}.
 */
public class BindingManager {

	/**
	 * Every subscription this manager creates is added here so unbindAll can dispose of them
	 * together. Additions, removals and clearing are done while holding lock, and subclasses that
	 * register their own subscriptions do the same.
	 */
	protected final Set<Subscription> subscriptions = new HashSet<Subscription>();
	/**
	 * Protected so that subclasses synchronize on the same monitor when they add to subscriptions.
	 */
	protected final Object lock = new Object();

	/**
	 * If the values are different, set the current value in the property
	 * 
	 * @param property
	 *            The property to set the value in if it is different than the
	 *            current value
	 * @param value
	 *            The value to set the property to if it is different
	 * @param <T>
	 *            The type of property
	 */
	private static <T> void setIfChanged(BaseProperty<T> property, T value) {
		// Two nulls count as unchanged, so set is not called. Skipping equal values is what stops
		// a two-way binding from echoing a value back and forth.
		if (value == null && property.get() == null) {
			return;
		}

		// A non-null value is compared with equals. A null value over a non-null current value, or
		// the reverse, falls through to set.
		if (value != null && value.equals(property.get())) {
			return;
		}

		property.set(value);
	}

	/**
	 * If the values are different, set the current value in the property
	 * 
	 * @param property
	 *            The property to set the value in if it is different than the
	 *            current value
	 * @param value
	 *            The value to set the property to if it is different
	 * @param <T>
	 *            The type of property
	 */
	private static <T> void setIfChangedBack(BaseProperty<T> property, T value) {
		// Same rule as setIfChanged, used for the direction from the to property back to the from
		// property.
		if (value == null && property.get() == null) {
			return;
		}

		if (value != null && value.equals(property.get())) {
			return;
		}

		property.set(value);
	}

	/**
	 * Empty lambda method
	 * 
	 * @param value
	 */
	private static <T> void ignore(T value) {
		// Empty
	}

	/**
	 * Empty lambda method that ignores an error
	 * 
	 * @param throwable
	 */
	private static void ignoreError(Throwable throwable) {
		// Empty
	}

	/**
	 * Forward the source and the value of an event to the converter
	 * 
	 * @param converter
	 *            The converter to forward to
	 * @param eventValue
	 *            The value to forward
	 * @param <T>
	 *            The type of the event value
	 */
	private static <T> void forwardValues(Action2<Object, T> converter, Event2<T> eventValue) {
		// The converter is called with the event's source first and its value second.
		T value = eventValue.getValue();
		converter.call(eventValue.getSource(), value);
	}

	/**
	 * Forward the source and the value of an event to the converter
	 *
	 * @param converter
	 *            The converter that receives the event source and value
	 * @param eventValue
	 *            The event value to forward to the converter
	 * @param <T>
	 *            The type of the event value
	 */
	private static <T> void forwardValuesAgain(Action2<Object, T> converter, Event2<T> eventValue) {
		T value = eventValue.getValue();
		converter.call(eventValue.getSource(), value);
	}

	/**
	 * Bind an observable eventBus to a lambda that will be performed when events
	 * trigger
	 *
	 * @param eventBus
	 *            The observable eventBus to bind
	 * @param action
	 *            The lambda to perform when eventBus events occur
	 * @param <T>
	 *            The type of property
	 * @return a subscription object to unsubscribe
	 */
	public <T> Subscription bindObservable(EventBus<T> eventBus, Action1<Event2<T>> action) {
		// The action runs for each event, and the subscription is tracked for unbindAll.
		Observable<? extends Event2<T>> observable = eventBus.getObservable();
		return subscribeBinding(observable, action);
	}

	/**
	 * Bind an observable eventBus to a lambda with a custom scheduler. This is
	 * good for bindings of type main to hook onto the UI thread.
	 *
	 * @param eventBus
	 *            The observable eventBus to bind
	 * @param action
	 *            The lambda to perform when eventBus events occur
	 * @param scheduler
	 *            The scheduler to perform the subscription event on
	 * @param <T>
	 *            The type of property
	 * @return a subscription object to unsubscribe
	 */
	public <T> Subscription bindObservableOn(EventBus<T> eventBus, Action1<Event2<T>> action,
                                    Scheduler scheduler) {
		Observable<? extends Event2<T>> observable = eventBus.getObservable();
		// The scheduler is applied to the bus observable before the tracked subscription is made.
		observable = observable.observeOn(scheduler);
		return subscribeBinding(observable, action);
	}

	/**
	 * Bind a observable eventBus with a converter lambda function that
	 * receives the source and the value of each event of the eventBus.
	 *
	 * @param eventBus
	 *            The eventBus to bind
	 * @param converter
	 *            The converter to perform when events occur
	 * @param <T>
	 *            The type of the event value
	 * @return a subscription object to unsubscribe
	 */
	public <T> Subscription bindFunction(EventBus<T> eventBus, Action2<Object, T> converter) {
		Observable<? extends Event2<T>> result = eventBus.getObservable();
		// Each event is unpacked so the converter never sees the Event2 wrapper.
		return subscribeBinding(result, v -> forwardValues(converter, v));
	}

	/**
	 * Bind a observable eventBus with a converter lambda function that
	 * receives the source and the value of each event of the eventBus. The
	 * converter is invoked on the given scheduler. This is good when you want
	 * to hook on to the UI by sending the events on the UI thread.
	 *
	 * @param eventBus
	 *            The eventBus to bind
	 * @param converter
	 *            The converter to perform when events occur
	 * @param scheduler
	 *            The desired thread to schedule the observation on
	 * @param <T>
	 *            The type of the event value
	 * @return a subscription object to unsubscribe
	 */
	public <T> Subscription bindFunctionOn(EventBus<T> eventBus, Action2<Object, T> converter,
                                     Scheduler scheduler) {
		Observable<? extends Event2<T>> result = eventBus.getObservable().observeOn(scheduler);
		return subscribeBinding(result, v -> forwardValuesAgain(converter, v));
	}

	/**
	 * Creates a two-way binding between the from and to properties. Typically
	 * the from property is a primary property and the to property is the one
	 * that is bound to the UI
	 *
	 * @param from
	 *            The property that triggers the binding
	 * @param to
	 *            The property that is updated when a change occurs
	 * @param type
	 *            Whether the binding is two-way or one-way
	 * @param <T>
	 *            The type of property
	 *
	 * @return a subscription object to unsubscribe
	 */
	public <T> Subscription bindTwoWay(BaseProperty<T> from, BaseProperty<T> to, BindingMode type) {
		if (type == BindingMode.TWO_WAY) {
			// Binding mode is two-way
			Subscription fromSubscription = from.observe().subscribe(v -> setIfChanged(to, v));
			// Both directions write only when the value differs. An update echoed from the other
			// side therefore ends there instead of cycling between the two properties.
			Subscription toSubscription = to.observe().skip(1).subscribe(v -> setIfChangedBack(from, v));

			// Both directions are wrapped in one composite so that unbind or unbindAll removes
			// them together. Unsubscribing only one of them would leave a one-way binding.
			CompositeSubscription subscription = Subscriptions.from(fromSubscription,
					toSubscription);

			// Lock the subscriptions set
			synchronized (lock) {
				// Add the binding to the manager
				subscriptions.add(subscription);
			}

			// Return the created subscription
			return subscription;
		} else {
			// Any type other than TWO_WAY gives a one-way binding from from to to, which sets
			// values without an equality check.
			return bindProperty(from, to);
		}
	}

	/**
	 * Bind from one property to another property on the initial thread
	 *
	 * @param fromProperty
	 *            The property observable
	 * @param toProperty
	 *            The property to forward values to
	 * @param <T>
	 *            The type of property
	 * @return The subscription to unsubscribe
	 */
	public <T> Subscription bindProperty(ReadableProperty<? extends T> fromProperty,
                                WritableProperty<? super T> toProperty) {
		// Every emitted value is set on toProperty, even when it equals the current value.
		return subscribeBinding(fromProperty.observe(), t -> toProperty.set(t));
	}

	/**
	 * Bind from one property to another property with custom scheduler for when
	 * the event is emitted
	 *
	 * @param fromProperty
	 *            The property observable
	 * @param toProperty
	 *            The property to forward values to
	 * @param scheduler
	 *            Use the specified scheduler when sending the values
	 * @param <T>
	 *            The type of property
	 * @return The subscription to unsubscribe
	 */
	public <T> Subscription bindPropertyOn(ReadableProperty<? extends T> fromProperty,
                                  WritableProperty<? super T> toProperty, Scheduler scheduler) {
		Observable<? extends T> sourceObservable = fromProperty.observe().observeOn(scheduler);
		return subscribeBinding(sourceObservable, t -> toProperty.set(t));
	}

	/**
	 * Bind from one property to another property subscribing on a scheduler and
	 * sending the values on a scheduler
	 *
	 * @param fromProperty
	 *            The property observable
	 * @param toProperty
	 *            The property to forward values to
	 * @param subscribeOn
	 *            The scheduler to subscribe the from property on
	 * @param sendOn
	 *            The scheduler to send the values on
	 * @param <T>
	 *            The type of property
	 * @return The subscription to unsubscribe
	 */
	public <T> Subscription bindPropertyOnAndThen(ReadableProperty<? extends T> fromProperty,
                                         WritableProperty<? super T> toProperty, Scheduler subscribeOn, Scheduler sendOn) {
		Observable<? extends T> sourceObservable = fromProperty.observe().subscribeOn(subscribeOn)
				.observeOn(sendOn);
		return subscribeBinding(sourceObservable, t -> toProperty.set(t));
	}

	/**
	 * Bind an action to an observable that will be performed when the
	 * observable completes
	 *
	 * @param observable
	 *            The observable to bind
	 * @param action
	 *            The lambda action to perform
	 * @param <T>
	 *            The type of observable
	 * @return The subscription to unbind
	 */
	public <T> Subscription bindAction(Observable<? extends T> observable, Action0 action) {

		// Emitted values and errors are discarded. The action runs only on completion, so an
		// observable that ends in an error never triggers it.
		Subscription subscription = observable.subscribe(BindingManager::ignore,
				BindingManager::ignoreError, action::call);

		synchronized (lock) {
			subscriptions.add(subscription);
		}

		return subscription;
	}

	/**
	 * Subscribe to an observable with an action when values are sent to the
	 * subscription
	 * 
	 * @param observable
	 *            The observable to subscribe on
	 * @param action
	 *            The action to perform when events are triggered
	 * @param <T>
	 *            The type of observable
	 * @return The subscription to unsubscribe
	 */
	public <T> Subscription subscribeBinding(Observable<? extends T> observable,
                                    Action1<? super T> action) {
		// Null schedulers mean the observable is subscribed to as given.
		return subscribeBindingOn(observable, action, null, null);
	}

	/**
	 * Subscribe to an observable with an action when values are sent to the
	 * subscription
	 *
	 * @param observable
	 *            The observable to subscribe on
	 * @param action
	 *            The action to perform when events are triggered
	 * @param subscribeOn
	 *            Use this scheduler when subscribing
	 * @param observeOn
	 *            Use this scheduler when values are sent to the action
	 * @param <T>
	 *            The type of observable
	 * @return The subscription to unsubscribe
	 */
	public <T> Subscription subscribeBindingOn(Observable<? extends T> observable,
                                      Action1<? super T> action, Scheduler subscribeOn, Scheduler observeOn) {

		// The schedulers are only applied when both of them are given
		Observable<? extends T> sourceObservable = observable;
		if (subscribeOn != null && observeOn != null) {
			sourceObservable = sourceObservable.subscribeOn(subscribeOn).observeOn(
					observeOn);
		}

		Subscription subscription = sourceObservable.subscribe(action);

		synchronized (lock) {
			subscriptions.add(subscription);
		}

		return subscription;
	}

	/**
	 * Unbind a subscription from the current binding manager
	 * 
	 * @param subscription
	 *            The subscription to unbind
	 *
	 * @return True if the subscription was in the binding manager and disposed,
	 *         false if the subscription wasn't found
	 */
	public boolean unbind(Subscription subscription) {

		// Both checks run under the lock, so the set is never read while another thread
		// changes it.
		synchronized (lock) {
			if (subscriptions.contains(subscription)) {
				if (subscriptions.contains(subscription)) {
					// The subscription is disposed before it is removed. Only one caller can get
					// true for a given subscription.
					subscription.unsubscribe();
					subscriptions.remove(subscription);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Unbind all the subscriptions that are hooked to the binding manager
	 */
	public void unbindAll() {
		// The set is copied under the lock so the unsubscribe calls below run without holding it.
		Set<Subscription> subs;
		synchronized (lock) {
			subs = new HashSet<>(subscriptions);
		}

		for (Subscription s : subs) {
			s.unsubscribe();
		}

		synchronized (lock) {
			subscriptions.removeAll(subs);
		}
	}
}
