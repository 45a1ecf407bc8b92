/*
 * Exposes a CheckBox's checked state as an ObservableValue whose stream first emits the initial
 * state and then every change the box's listener reports. A static weak map caches one value per
 * box, so repeated calls return the same object while it is still reachable.
 */
package view.binding;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import reactive.bindings.property.ObservableValue;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class CheckBoxBinding {

    /**
     * Weak keys and weak values let both the box and its binding be collected; if an entry's value
     * has been collected, the next call rebuilds it.
     */
    @SuppressWarnings("unchecked")
    private static WeakHashMap<CheckBox, WeakReference<ObservableValue<Boolean>>> bindings =
            new WeakHashMap<>();

    public static ObservableValue<Boolean> bindChecked(final CheckBox checkBox) {

        WeakReference<ObservableValue<Boolean>> existingReference = bindings.get(checkBox);
        if (existingReference != null && existingReference.get() != null) {
            return existingReference.get();
        }

        final BehaviorSubject<Boolean> subject = BehaviorSubject.create(checkBox.isChecked());

        @SuppressWarnings("unchecked")
        ObservableValue<Boolean> observableBoolean = new ObservableValue<Boolean>() {

            @Override
            public Boolean get() {
                return currentValue();
            }

            @Override
            public void set(Boolean value) {
                applyValue(value);
            }

            public Boolean currentValue() {
                return checkBox.isChecked();
            }

            @Override
            public Observable<Boolean> observe() {
                return subject;
            }

            public void applyValue(Boolean isChecked) {
                // Setting only when the state differs avoids a redundant change callback and
                // emission.
                if (checkBox.isChecked() != isChecked) {
                    checkBox.setChecked(isChecked);
                }
            }
        };

        // Replaces any listener set earlier on the box. The listener holds the subject only
        // weakly, so the binding object alone keeps the subject alive.
        checkBox.setOnCheckedChangeListener(
                CheckedChangeListener.create(new WeakReference<BehaviorSubject<Boolean>>(subject), checkBox));

        bindings.put(checkBox, new WeakReference<ObservableValue<Boolean>>(observableBoolean));

        return observableBoolean;
    }

    static void dispatchChecked(
        WeakReference weakReference,
        CheckBox checkBox,
        CompoundButton compoundButton,
        boolean isChecked)
    {
        BehaviorSubject<Boolean> subject = (BehaviorSubject<Boolean>)weakReference.get();
        if (subject != null) {
            subject.onNext(isChecked);
        } else {
            // Once the subject has been collected, the next change detaches the listener.
            checkBox.setOnCheckedChangeListener(null);
        }
    }
}
