/*
 * Circular slider control for a numeric model value of type S, with a read-only value text field
 * and a value chooser. createSecondaryView2 inflates the layout, wires the slider listener and
 * binds the model's minimum, maximum, step, labels, options and current value to the private
 * setters. Every binding computes on the computation scheduler and delivers on the main thread, so
 * views are only touched there. Dragging the slider only updates the displayed text. Releasing it
 * posts a model write delayed by 500 ms, and a newer release cancels the older one. Values picked
 * in the chooser are written to the model at once.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatter;
import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.ValueChooser;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpComplexSliderItem<S extends Number, T extends McpValueContract<S>> extends McpPickerWidget<T> {

    /**
     * Not assigned in this class, so the title is set only if a subclass fills this in before
     * createSecondaryView2 runs.
     */
    protected TextView titleView;
    protected LinearLayout itemsContainer;
    protected ComplexCircularSlider slider;

    private final InputMethodManager inputMethodManager;

    private EditText valueEditText;
    protected ValueChooser valueChooser;

    /**
     * Last values pushed by the model bindings; the runtime type of currentValue decides how a
     * released slider value is converted before it is written back.
     */
    private S minValue;
    private S maxValue;
    private S currentValue;
    private S defaultValue;

    /**
     * Wait before a released slider value is written to the model; a further release within this
     * window replaces the pending write.
     */
    private static final int DELAY_MS = 500;

    /**
     * Bound to the main looper, so pending writes run on the UI thread; pendingUpdate keeps the
     * last posted write so that it can be cancelled.
     */
    private final Handler handler;
    private Runnable pendingUpdate;

    public McpComplexSliderItem(Context context, ResourceHelper resources) {
        super(context, resources);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        index = 970;
    }

    /**
     * Focus moves to the container first so the value field no longer holds it, then the soft
     * keyboard is closed for the field's window.
     */
    private void hideKeyboard() {
        itemsContainer.requestFocus();
        inputMethodManager.hideSoftInputFromWindow(valueEditText.getWindowToken(), 0);
    }

    private void setDefaultValue(Number value) {
        //noinspection unchecked
        defaultValue = (S) value;
    }

    /**
     * Both this and setMaximumValue keep the typed bound for the item and pass it to the slider as
     * a double.
     */
    private void setMinimumValue(Number value) {
        minValue = (S) value;
        slider.setMinimum(value.doubleValue());
    }

    private void setMaximumValue(Number value) {
        maxValue = (S) value;
        slider.setMaximum(value.doubleValue());
    }

    private void setOptions(List options) {
        valueChooser.setValues(options);
    }

    private void setChooserVisible(Boolean visible) {
        valueChooser.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setStepSize(Number stepSize) {
        slider.setIncrement(stepSize.doubleValue());
    }

    /**
     * Runs for each model value emission: it moves the slider to the value and closes the soft
     * keyboard each time.
     */
    private void setCurrentValue(Number value) {
        currentValue = (S) value;
        slider.setValue(value.doubleValue());
        hideKeyboard();
    }

    @Override
    protected View createSecondaryView2() {

        View view = LayoutInflater.from(context).inflate(R.layout.mcp_abstract_circular_slider_item_complex, null);
        itemsContainer = view.findViewById(R.id.mcp_temperature_item_items_container);
        slider = view.findViewById(R.id.mcp_temperature_item_complex_slider);
        valueEditText = view.findViewById(R.id.mcp_temperature_item_complex_value);
        valueChooser = view.findViewById(R.id.mcp_temperature_item_complex_value_chooser);

        itemsContainer.requestFocus();

        ViewGroup recommendationView = view.findViewById(R.id.recommendation_view);
        TextView recommendationText = view.findViewById(R.id.recommendation_text);

        slider.setListener(new ComplexCircularSlider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                // While dragging, only the text changes, formatted by the model; the model value
                // itself is untouched until onValueSet.
                String formatted = modelSubject.get().formatValue(value, false);
                setDisplayedValue(formatted);
            }

            @Override
            public void onValueSet(double value) {
                // Cancels a write still waiting from an earlier release, so of several releases
                // within 500 ms only the last value reaches the model.
                handler.removeCallbacks(pendingUpdate);
                // The conversion follows the type of the last model value; for example 21.7 is
                // written as 21 for Integer and as 21.7f for Float.
                if (currentValue instanceof Integer)
                    pendingUpdate = () -> setIntValue(value);
                else if (currentValue instanceof Float)
                    pendingUpdate = () -> setFloatValue(value);
                else if (currentValue instanceof Double)
                    pendingUpdate = () -> setDoubleValue(value);

                handler.postDelayed(pendingUpdate, DELAY_MS);
                valueEditText.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            }

            // The (int) cast truncates toward zero, so 21.9 becomes 21 and -0.5 becomes 0.
            private void setIntValue(double value) {
                modelSubject.get().setValue((S) (Number) (int) value);
            }

            private void setDoubleValue(double value) {
                modelSubject.get().setValue((S) (Number) value);
            }

            private void setFloatValue(double value) {
                modelSubject.get().setValue((S) (Number) (float) value);
            }
        });

        if (titleView != null) {
            titleView.setText(modelSubject.get().getTitle());
        }


        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getDefaultValue), this::setDefaultValue, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpValueContract::isInverse), slider::setInverse, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getMinimum), this::setMinimumValue, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpValueContract::getMinText), slider::setLeftLabel, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getMaximum), this::setMaximumValue, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpValueContract::getMaxText), slider::setRightLabel, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpValueContract::getValueOptions), this::setOptions, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpValueContract::hasEnoughOptions), this::setChooserVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getStepSize), this::setStepSize, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpNumericViewModel::getValue), this::setCurrentValue, Schedulers.computation(), AndroidSchedulers.mainThread());
        // Unit values are debounced by 500 ms, so the chooser only receives a value once none
        // newer has arrived for half a second.
        bindings.subscribeBindingOn(observeNestedValue(UnitFormatter::observeUnitValues).debounce(500L, TimeUnit.MILLISECONDS), valueChooser::setValue, Schedulers.computation(), AndroidSchedulers.mainThread());
        // Each formatted unit label replaces the text in the value field and is announced as an
        // accessibility event.
        bindings.subscribeBindingOn(observeNestedValue(UnitFormatter::observeUnitLabels), this::showValue, Schedulers.computation(), AndroidSchedulers.mainThread());

        // distinctUntilChanged keeps repeated equal flags from reapplying the same visibility to
        // the recommendation group.
        bindings.subscribeBindingOn(observeNestedValue(McpLabelSource::observeEnabled).distinctUntilChanged(), visible -> setGroupVisible(recommendationView, visible), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpLabelSource::observeLabel), recommendationText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        valueChooser.setValueChangedListener(this::onValueChosen);

        // The field is display-only: disabled so it cannot be edited, and colored with the theme's
        // primary color.
        valueEditText.setEnabled(false);
        valueEditText.setSelected(true);
        valueEditText.setTextColor(resources.getThemeColor(R.attr.primaryColor));
        ScrollView scrollView = view.findViewById(R.id.mcp_temperature_item_scrollview);
        scrollView.setVerticalScrollBarEnabled(true);

        return view;
    }

    /**
     * GONE removes the recommendation group from the layout, unlike setChooserVisible, whose
     * INVISIBLE keeps the chooser's space.
     */
    private static void setGroupVisible(ViewGroup group, Boolean visible) {
        group.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null choice is ignored; otherwise the chosen unit value is written to the model straight
     * away, without the slider's delay.
     */
    private void onValueChosen(ValueChooser chooser, UnitValue value) {
        if (value != null) {
            modelSubject.get().setValue((S) value.getValue());
        }
    }

    private void showValue(String valueStringFormatted) {
        setDisplayedValue(valueStringFormatted);
        valueEditText.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * The content description is the localized accessibility label string followed directly by the
     * same text that is displayed.
     */
    private void setDisplayedValue(String valueText) {
        valueEditText.setText(valueText);
        valueEditText.setContentDescription(resources.getString(R.string.current_value_accessibility_label) + valueText);
    }
}
