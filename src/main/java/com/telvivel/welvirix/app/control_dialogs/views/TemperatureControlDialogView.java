/*
 * Builds a temperature control from a ComplexCircularSlider and an EditText readout. Values flow
 * both ways. Dragging or releasing the slider writes the value to the view model. The model's
 * range, step, labels, value and formatted value text flow back into the widgets through the
 * bindings helper, using computation and main-thread schedulers. The inverse flag is read once at
 * build time and is not bound. The model is used without a null check, so this view needs a
 * non-null model.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderControlDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;
import com.telvivel.welvirix.app.widgets.EditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class TemperatureControlDialogView extends ControlDialogView<SliderControlDialogViewModel> {
    public TemperatureControlDialogView(
            Context context,
            @NonNull ResourceHelper resourceHelper,
            @NonNull SliderControlDialogViewModel viewModel
    ) {
        super(context, resourceHelper, viewModel);
    }

    /**
     * Writes an incoming model value both to the model and onto the slider, so the two hold the
     * same value after each emission.
     */
    private void setSliderValue(ComplexCircularSlider slider, Double value) {
        model.setValue(value);
        slider.setValue(value);
    }

    /**
     * The accessibility description is the localized label with the value appended directly and no
     * separator, so any spacing has to come from the label string itself.
     */
    private void setValueText(TextView valueText, String value) {
        valueText.setText(value);
        String s = theme.getString(R.string.current_value_accessibility_label);
        valueText.setContentDescription(s + value);
    }

    @Override
    @NonNull
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View temperatureView = LayoutInflater.from(getContext()).inflate(R.layout.control_dialog_complex_circular_slider, contentLayout, false);
        // The slider and the value field are looked up by id in the inflated layout, so both ids
        // must exist in control_dialog_complex_circular_slider.
        ComplexCircularSlider complexSlider = temperatureView.findViewById(R.id.mcp_temperature_item_complex_slider);
        EditText valueText = temperatureView.findViewById(R.id.mcp_temperature_item_complex_value);

        // Both callbacks forward to model.setValue, so the model receives every intermediate value
        // during a drag as well as the final one.
        complexSlider.setListener(new ComplexCircularSlider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                model.setValue(value);
            }

            @Override
            public void onValueSet(double value) {
                model.setValue(value);
            }
        });
        complexSlider.setInverse(model.getSlider().isInverse());

        bindings.subscribeBindingOn(model.getSlider().getMinimum(), complexSlider::setMinimum, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(model.getSlider().getMinText(), complexSlider::setLeftLabel, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(model.getSlider().getMaximum(), complexSlider::setMaximum, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(model.getSlider().getMaxText(), complexSlider::setRightLabel, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(model.getSlider().getStepSize(), complexSlider::setIncrement, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(model.getSlider().getValue(), value -> setSliderValue(complexSlider, value), Schedulers.computation(), AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(model.getValueText(), value -> setValueText(valueText, value), Schedulers.computation(), AndroidSchedulers.mainThread());

        return temperatureView;
    }
}
