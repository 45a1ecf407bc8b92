package app.bindings.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.properties.BaseProperty;

import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * Binds text from a property with an EditText where the properties
 * are synchronized based on text change events.
 *
 * The property that is created from the EditText is synchronized with its
 * current value to the EditText's getText value.
 */
public class EditTextBinding {

    // Hold weak references to the EditText objects and their properties
    // this is so that the same property can be retrieved again for an EditText
    private static WeakHashMap<EditText, WeakReference<BaseProperty<String>>> propertyCache = new WeakHashMap<>();

    /**
     * Retrieve a bindable property for a given edittext
     *
     * @param editText
     *            The edit text to retrieve the property from
     * @return The nonnull BaseProperty that has bindable events.
     */
    public static BaseProperty<String> textProperty(final EditText editText) {

        BaseProperty<String> property;

        // Attempt to retrieve the current property that exists in the cache
        WeakReference<BaseProperty<String>> propertyRef = propertyCache
                .get(editText);
        // A live cached property is reused, so repeated calls do not add another TextWatcher to
        // the same EditText.
        if (propertyRef != null && propertyRef.get() != null) {
            property = propertyRef.get();
        } else {
            // Subject to store the event values for this property
            // When the subject is changed, the property is synchronized and
            // updated
            final Subject<String, String> subject = BehaviorSubject.create(editText
                            .getText().toString());

            // get reads the current text, while observe returns a subject seeded with the text at
            // creation. The property captures the subject, which keeps it alive as long as the
            // property is reachable.
            property = new BaseProperty<String>() {
                @Override
                public String get() {
                    return editText.getText().toString();
                }

                @Override
                public Observable<String> observe() {
                    return subject;
                }

                @Override
                public void set(final String value) {
                    // Text is replaced only when it differs, because setText fires the watcher and
                    // resets the cursor. Setting "abc" over "abc" does nothing. A null value never
                    // equals the text, so it always reaches setText.
                    if (!editText.getText().toString().equals(value)) {
                        editText.setText(value);
                        // After a replacement the cursor goes to the end. For "hello" the
                        // selection becomes 5.
                        editText.setSelection(editText.length());
                    }
                }
            };

            // Attach the subject to the weak reference
            final WeakReference<Subject<String, String>> subjectRef = new WeakReference<>(subject);

            // Set the listener to handle text change
            TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void afterTextChanged(Editable input) {

                    // The watcher holds the subject only weakly. After the subject is collected,
                    // the next edit detaches the watcher instead of forwarding.
                    Observer<String> subject = subjectRef.get();
                    if (subject != null) {
                        subject.onNext(input.toString());
                    } else {
                        // Clean up listener
                        editText.removeTextChangedListener(this);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

            };

            // The watcher is added alongside any existing watchers, not in place of them.
            editText.addTextChangedListener(textWatcher);

            // Place the new weak reference in the cache
            propertyCache.put(editText, new WeakReference<BaseProperty<String>>(property));
        }

        return property;
    }
}
