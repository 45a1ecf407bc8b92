package app.bindings.android;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.properties.BaseProperty;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Binds a CheckBox to a boolean BaseProperty
 *
 */
public class CheckBoxBinding {

	// Hold weak references to the CheckBox objects and their properties
	// this is so that the same property can be retrieved again for a CheckBox
	private static WeakHashMap<CheckBox, WeakReference<BaseProperty<Boolean>>> propertyCache = new WeakHashMap<>();

	/**
	 * Retrieve a bindable property for a given CheckBox
	 *
	 * @param checkBox
	 *            The CheckBox to retrieve the property from
	 * @return The nonnull BaseProperty that has bindable events.
	 */
	public static BaseProperty<Boolean> checkedProperty(final CheckBox checkBox) {

		BaseProperty<Boolean> property;

		// Attempt to retrieve the current property that exists in the cache
		WeakReference<BaseProperty<Boolean>> propertyRef = propertyCache
				.get(checkBox);
		// A live cached property is reused. Repeated calls then share one property and do not
		// install another checked-change listener.
		if (propertyRef != null && propertyRef.get() != null) {
			property = propertyRef.get();
		} else {
			// Subject to store the event values for this property
			// When the subject is changed, the property is synchronized and
			// updated
			final BehaviorSubject<Boolean> subject = BehaviorSubject.create(checkBox.isChecked());

			// get reads the CheckBox directly, while observe returns a subject seeded with the
			// checked state at creation. The property captures the subject, which keeps it alive
			// as long as the property is reachable.
			property = new BaseProperty<Boolean>() {
				@Override
				public Boolean get() {
					return checkBox.isChecked();
				}

				@Override
				public Observable<Boolean> observe() {
					return subject;
				}

				@Override
				public void set(final Boolean value) {
					// Comparing first avoids calling setChecked for an unchanged value. A null
					// value throws a NullPointerException when it is unboxed.
					if (checkBox.isChecked() != value) {
						checkBox.setChecked(value);
					}
				}
			};

			// Attach the subject to the weak reference
			final WeakReference<BehaviorSubject<Boolean>> subjectRef = new WeakReference<>(
					subject);

			// Set the listener to handle checked change
			checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> forwardCheckedChange(subjectRef, checkBox, buttonView, isChecked));

			// Place the new weak reference in the cache
			propertyCache.put(checkBox, new WeakReference<BaseProperty<Boolean>>(property));
		}

		return property;
	}

	/**
	 * Forward a check change from the checkBox to the subject
	 *
	 * @param subjectRef
	 *            The subject to forward to
	 * @param checkBox
	 *            The checkbox that triggered the change
	 * @param buttonView
	 *            The checkbox that was checked
	 * @param isChecked
	 *            The value that the checkbox has been checked to
	 */
	private static void forwardCheckedChange(final WeakReference<BehaviorSubject<Boolean>> subjectRef,
                                             CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {

		// The listener holds the subject only weakly. Once the property and its subject are
		// collected, the next change removes the listener instead of forwarding.
		BehaviorSubject<Boolean> subject = subjectRef.get();
		if (subject != null) {
			subject.onNext(isChecked);
		} else {
			// Clean up listener
			checkBox.setOnCheckedChangeListener(null);
		}
	}
}
