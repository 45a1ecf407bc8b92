/*
 * Binds a layout of three pickers for hours, minutes and seconds that is inflated straight into a
 * caller-supplied parent. Unlike the single-root bindings, inflate attaches the layout to the
 * parent and then binds the parent itself, so the root this binding returns is that parent. bind
 * searches under that view for the three pickers in order and throws, naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Picker;

public final class WidgetsComplexDurationPickerBinding implements ViewBinding {

    @NonNull
    private final View root;

    @NonNull
    public final Picker hoursPicker;

    @NonNull
    public final Picker minutesPicker;

    @NonNull
    public final Picker secondsPicker;

    private WidgetsComplexDurationPickerBinding(@NonNull View root, @NonNull Picker hoursPicker,
            @NonNull Picker minutesPicker, @NonNull Picker secondsPicker) {
        this.root = root;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
        this.secondsPicker = secondsPicker;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static WidgetsComplexDurationPickerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is mandatory because the layout's views become its children; the explicit check
        // reports a null parent by argument name before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated content to parent,
        // so no addView call follows.
        inflater.inflate(R.layout.widgets_complex_duration_picker, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetsComplexDurationPickerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.complex_duration_picker_hours_picker;
            Picker hoursPicker = ViewBindings.findChildViewById(rootView, id);
            if (hoursPicker == null) {
                break missingId;
            }

            id = R.id.complex_duration_picker_minutes_picker;
            Picker minutesPicker = ViewBindings.findChildViewById(rootView, id);
            if (minutesPicker == null) {
                break missingId;
            }

            id = R.id.complex_duration_picker_seconds_picker;
            Picker secondsPicker = ViewBindings.findChildViewById(rootView, id);
            if (secondsPicker == null) {
                break missingId;
            }

            // rootView is kept as the root without a cast, so any view type that contains the
            // three pickers is accepted.
            return new WidgetsComplexDurationPickerBinding(rootView, hoursPicker, minutesPicker,
                    secondsPicker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
