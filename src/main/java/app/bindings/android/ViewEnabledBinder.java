package app.bindings.android;

import android.view.View;

import ui.bindings.BindingManager;
import app.presence.PresenceStateSource;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * A binder class that handles binding to an enabled and disabled view.
 * <p>
 * Allows property binding that enables and disables views.
 * <p>
 * <i>When using this binder, don't use the Views onClickListener, since it
 * is replaced by the {@link #bindClickEnabled} method.</i>
 */
public class ViewEnabledBinder extends BindingManager {

	/**
	 * Handle when click triggers a state
	 *
	 * @param subject
	 *            The subject to forward enabled / disabled state
	 * @param stateSource
	 *            The source that determines state
	 * @param view
	 *            The view that has been clicked
	 */
	private static void handleClick(BehaviorSubject<Boolean> subject, PresenceStateSource stateSource,
                                    View view) {
		// Turn off the view until the state source has finished
		subject.onNext(false);

		// The view stays disabled until this observable completes or errors. Any values it emits
		// are ignored.
		Observable<?> clickState = stateSource.defaultState();
		if (clickState != null) {
			// Both error and completion re-enable the view, so a failed action cannot leave it
			// disabled.
			clickState.subscribe(ViewEnabledBinder::ignoreValue, t -> markErrorDone(subject, t),
					() -> markDone(subject));
		} else {
			// Nothing to wait for, turn the view back on
			subject.onNext(true);
		}
	}

	/**
	 * The view is enabled only when the initial state and the click-enable flag are both true. A
	 * null from either source throws a NullPointerException when unboxed.
	 */
	private static Boolean andValues(Boolean b1, Boolean b2) {
		return b1 && b2;
	}

	/**
	 * A lambda method to ignore a value
	 *
	 * @param value
	 *            The value to ignore
	 */
	private static void ignoreValue(Object value) {
	}

	/**
	 * Mark the done if an error occurs to allow the view to go back to live
	 *
	 * @param subject
	 *            The subject to mark done for
	 * @param error
	 *            The error that occurred
	 */
	private static void markErrorDone(BehaviorSubject<Boolean> subject, Throwable error) {
		// Turn the view back on when complete
		subject.onNext(true);
	}

	/**
	 * Mark the subject done
	 *
	 * @param subject
	 *            The subject to turn back on
	 */
	private static void markDone(BehaviorSubject<Boolean> subject) {
		// Turn the view back on when complete
		subject.onNext(true);
	}

	/**
	 * Bind a click action to a view in order to enable and disable a view when
	 * the click occurs
	 *
	 * @param stateSource
	 *            The source that determines whether the view is enabled and
	 *            disabled.
	 * @param view
	 *            The view to bind clicks to
	 *
	 */
	public Subscription bindClickEnabled(final PresenceStateSource stateSource, View view) {

		// Create the subject to notify on
		final BehaviorSubject<Boolean> clickEnableSubject = BehaviorSubject.create(true);

		// Handle the view click
		view.setOnClickListener(v -> handleClick(clickEnableSubject, stateSource, v));

		// Create the composite subscription to manage the enabled state and the click listener of the view
		CompositeSubscription subscription = Subscriptions
				.from(Observable
						.combineLatest(stateSource.initialState(), clickEnableSubject,
								ViewEnabledBinder::andValues).unsubscribeOn(AndroidSchedulers.mainThread())
						.observeOn(AndroidSchedulers.mainThread()).subscribe(view::setEnabled), new Subscription() {

					private boolean unsubscribed = false;

					@Override
					public boolean isUnsubscribed() {
						return unsubscribed;
					}

					@Override
					public void unsubscribe() {
						// Removing the click listener once stops further clicks from driving the
						// subject. The flag makes repeated unsubscribe calls do nothing.
						if (!unsubscribed) {
							// unregister listeners
							view.setOnClickListener(null);
							unsubscribed = true;
						}
					}
				});

		// Lock the subscriptions set
		synchronized (lock) {
			// The composite is registered so that unbindAll also detaches the click listener.
			subscriptions.add(subscription);
		}

		return subscription;
	}

}
