/*
 * Gives callers typed access to the time picker widget and the check box in the time picker
 * layout, whose root is the platform ScrollView. inflate creates the layout and passes it to bind.
 * bind requires both children and throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.TimePicker;

/**
 * This class represents the binding of the time picker.
 */
public final class TimePickerBinding implements ViewBinding {

    @NonNull
    public final TimePicker picker;

    /**
     * This is the second lookup, searched only once the picker has been found.
     */
    @NonNull
    public final CheckBox checkBox;

    /**
     * The type is android.widget.ScrollView, so getRoot returns the platform scroll view class.
     */
    @NonNull
    private final ScrollView root;

    private TimePickerBinding(@NonNull final ScrollView root, @NonNull final TimePicker picker, @NonNull final CheckBox checkBox) {
        this.root = root;
        this.picker = picker;
        this.checkBox = checkBox;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static TimePickerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimePickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, the call returns the inflated scroll view rather than parent,
        // which bind then casts.
        View view = inflater.inflate(R.layout.control_library_time_picker_fragment, parent, false);

        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static TimePickerBinding bind(@NonNull final View rootView) {
        int id = R.id.control_library_time_picker;
        TimePicker picker = ViewBindings.findChildViewById(rootView, id);

        if (picker != null) {
            id = R.id.control_library_time_picker_check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);

            if (checkBox != null) {
                // The cast runs only after both children are found, so a wrong root type is
                // reported after the missing-child checks.
                return new TimePickerBinding((ScrollView) rootView, picker, checkBox);
            }
        }
        // id names the lookup that returned null. That is the picker if it was absent, otherwise
        // the check box.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
