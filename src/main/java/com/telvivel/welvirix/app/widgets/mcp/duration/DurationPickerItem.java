/*
 * Builds the duration-editing view: an inflated layout holding a ComplexDurationPicker and a
 * TimePreselector. Both widgets are kept in step with the bound model's minimum, maximum and
 * value. Step size goes to the picker only. Each binding reads the model off the main thread and
 * applies the result on it. A change made in either widget is written back as the model's value,
 * so the model is the only channel between the two widgets.
 */
package com.telvivel.welvirix.app.widgets.mcp.duration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;
import com.telvivel.welvirix.app.widgets.TimePreselector;
import com.welvirix.app.widgets.controls.McpNumericViewModel;
import com.welvirix.app.widgets.controls.McpPickerWidget;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DurationPickerItem extends McpPickerWidget<DurationModel> {
    public DurationPickerItem(Context context, ResourceHelper resources) {
        super(context, resources);
        // Sets the inherited index field to 950; DurationTimeItem sets 900 for its own item.
        index = 950;
    }

    @Override
    protected View createSecondaryView2() {
        View v = LayoutInflater.from(context).inflate(R.layout.mcp_duration_item_complex, null);
        ComplexDurationPicker picker = v.findViewById(R.id.mcp_duration_item_complex_duration_picker);
        TimePreselector preselector = v.findViewById(R.id.mcp_duration_item_complex_time_preselecter);
        // The border drawable goes on the picker alone, not on the preselector.
        picker.setBackground(resources.getDrawableById(R.drawable.button_border));

        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getMinimum),
                min -> applyMinimum(picker, preselector, min),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getMaximum),
                max -> applyMaximum(picker, preselector, max),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // Unlike the bounds and the value, the step size is applied to the picker and never to the
        // preselector.
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getStepSize),
                picker::setDurationIncrement,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getValue),
                duration -> applyDuration(picker, preselector, duration),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // The picker does not update the preselector directly; its new duration reaches the
        // preselector only through the model value binding above, which applies each value to both
        // widgets.
        picker.setDurationChangedListener((t, duration) -> onPickerDurationChanged(t, duration));
        preselector.setListener((t, duration) -> onPreselectorDurationChanged(t, duration));
        return v;
    }

    /**
     * Both widgets receive the same lower bound, so their allowed ranges stay identical;
     * applyMaximum does the same for the upper bound.
     */
    private static void applyMinimum(ComplexDurationPicker picker, TimePreselector preselector, Integer minimum) {
        picker.setDurationMinimum(minimum);
        preselector.setDurationMinimum(minimum);
    }

    private static void applyMaximum(ComplexDurationPicker picker, TimePreselector preselector, Integer maximum) {
        picker.setDurationMaximum(maximum);
        preselector.setDurationMaximum(maximum);
    }

    private static void applyDuration(ComplexDurationPicker picker, TimePreselector preselector, Integer duration) {
        picker.setDuration(duration);
        preselector.setDuration(duration);
    }

    /**
     * The widget argument is ignored; the duration is written to whichever model is bound at the
     * moment the change fires.
     */
    private void onPickerDurationChanged(ComplexDurationPicker t, int duration) {
        modelSubject.get().setValue(duration);
    }

    private void onPreselectorDurationChanged(TimePreselector t, int duration) {
        modelSubject.get().setValue(duration);
    }
}
