/*
 * Binds a time picker layout made of three Picker views for am/pm, hours and minutes, inflated
 * directly into a supplied parent. inflate adds the layout's views to the parent and binds the
 * parent, so the binding's root is the parent. bind looks up the am/pm, hours and minutes pickers
 * in that order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Picker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimePickerBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * All three pickers share the Picker type, so only their ids tell them apart during binding.
     */
    @NonNull
    public final Picker amPmPicker;

    @NonNull
    public final Picker hoursPicker;

    @NonNull
    public final Picker minutesPicker;

    private TimePickerBinding2(@NonNull View rootView, @NonNull Picker amPmPicker,
                              @NonNull Picker hoursPicker, @NonNull Picker minutesPicker) {
        this.rootView = rootView;
        this.amPmPicker = amPmPicker;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TimePickerBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // The guard exists because the parent is the root of the resulting binding; no inflate
        // overload here creates a detached view.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views go straight into parent, and the returned value is not needed because
        // bind is given parent directly.
        inflater.inflate(R.layout.widgets_time_picker, parent);
        return bind(parent);
    }

    @NonNull
    public static TimePickerBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The am/pm picker is required like the others; a layout without it fails here, before
            // the hour and minute lookups run.
            id = R.id.time_picker_am_pm_picker;
            Picker amPmPicker = ViewBindings.findChildViewById(rootView, id);
            if (amPmPicker == null) {
                break missingId;
            }

            id = R.id.time_picker_hours_picker;
            Picker hoursPicker = ViewBindings.findChildViewById(rootView, id);
            if (hoursPicker == null) {
                break missingId;
            }

            id = R.id.time_picker_minutes_picker;
            Picker minutesPicker = ViewBindings.findChildViewById(rootView, id);
            if (minutesPicker == null) {
                break missingId;
            }

            return new TimePickerBinding2(rootView, amPmPicker, hoursPicker, minutesPicker);
        }
        // Built only after a break; id names the picker whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
