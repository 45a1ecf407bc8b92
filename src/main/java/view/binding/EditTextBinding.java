/*
 * Exposes an EditText's text as an ObservableValue whose stream first emits the starting text and
 * then the full text after every edit. A static weak map caches one value per field. A text
 * watcher pushes changes into a subject it holds only weakly, so the watcher removes itself once
 * the binding has been collected.
 */
package view.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import reactive.bindings.property.ObservableValue;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class EditTextBinding {

    /**
     * Weak keys and weak values; if a value has been collected, the next bindText call rebuilds
     * it.
     */
    @SuppressWarnings("unchecked")
    private static WeakHashMap<EditText, WeakReference<ObservableValue<String>>> bindings =
            new WeakHashMap<>();

    public static ObservableValue<String> bindText(final EditText editText) {

        WeakReference<ObservableValue<String>> existingReference = bindings.get(editText);
        if (existingReference != null && existingReference.get() != null) {
            return existingReference.get();
        }

        final Subject<String, String> subject = BehaviorSubject.create(editText.getText().toString());

        @SuppressWarnings("unchecked")
        ObservableValue<String> observableString = new ObservableValue<String>() {

            @Override
            public String get() {
                return currentText();
            }

            @Override
            public void set(String value) {
                applyText(value);
            }

            public String currentText() {
                return editText.getText().toString();
            }

            @Override
            public Observable<String> observe() {
                return subject;
            }

            public void applyText(String text) {
                // Writing only when the text differs keeps the cursor in place and avoids an extra
                // emission. After a write the cursor moves to the end; for example, setting abc
                // places it at 3.
                if (!editText.getText().toString().equals(text)) {
                    editText.setText(text);
                    editText.setSelection(editText.length());
                }
            }
        };

        final WeakReference<Subject<String, String>> reference =
            new WeakReference<Subject<String, String>>(subject);

        // Added rather than set, so watchers installed elsewhere keep working.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                /*do nothing*/
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                /*do nothing*/
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Subject<String, String> subject = reference.get();
                if (subject != null) {
                    subject.onNext(editable.toString());
                }
                else {
                    // The subject has been collected, so the watcher removes itself at the next
                    // edit.
                    editText.removeTextChangedListener(this);
                }
            }
        });

        bindings.put(editText, new WeakReference<ObservableValue<String>>(observableString));

        return observableString;
    }
}
