/*
 * Builds the expanded panel of a numeric setting that is edited with a circular slider, a value
 * chooser and a text field. createTailView inflates the layout and binds the model's range, step,
 * labels, direction, choosable values and current value onto the widgets. It sends slider moves,
 * chooser picks and typed entries back to the model's setValue. The latest minimum, maximum and
 * current value are cached in fields, and the runtime type of the current value decides how slider
 * doubles and typed text are converted. hideKeyboard moves focus back to the container and closes
 * the soft keyboard.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.services.units.FormattedValueSource;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.ValueChooser;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircularSliderItem<S extends Number, T extends CircularSliderModel<S>> extends NumericItemView<T> {

    protected ComplexCircularSlider slider;
    protected LinearLayout itemsContainer;
    protected TextView labelView;
    protected ValueChooser valueChooser;
    private EditText valueInput;
    /**
     * minValue, maxValue, initialValue and currentValue cache the latest emissions of the matching
     * model streams and stay null until those streams emit.
     */
    private S minValue;
    private S maxValue;
    private S initialValue;
    /**
     * The runtime class of currentValue (Integer, Float or Double) selects the conversion branch
     * in the slider and editor listeners; while it is null, both ignore input.
     */
    private S currentValue;
    /**
     * Taken from the AppContainer singleton rather than the constructor's resources; it supplies
     * the input field's text color.
     */
    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    public CircularSliderItem(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 970;
    }

    @Override
    protected View createTailView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_abstract_circular_slider_item_complex, null);
        itemsContainer = (LinearLayout) view.findViewById(R.id.mcp_temperature_item_items_container);
        slider = (ComplexCircularSlider) view.findViewById(R.id.mcp_temperature_item_complex_slider);
        labelView = (TextView) view.findViewById(R.id.mcp_temperature_item_complex_label);
        valueInput = (EditText) view.findViewById(R.id.mcp_temperature_item_complex_value);
        valueChooser = (ValueChooser) view.findViewById(R.id.mcp_temperature_item_complex_value_chooser);
        // Focus starts on the container rather than on the value field.
        itemsContainer.requestFocus();
        slider.setListener(new ComplexCircularSlider.ValueListener() {
            @Override
            public void onValueChanged(double value) {
                // Both dragging and releasing go through onValueSet, so every intermediate slider
                // position is written to the model.
                onValueSet(value);
            }

            @Override
            public void onValueSet(double value) {
            // The slider reports doubles, which are narrowed to currentValue's type. For example,
            // 21.7 becomes 21 for Integer (intValue truncates toward zero) and 21.7f for Float.
            if (currentValue instanceof Integer) {
                item.get().setValue((S) (Number) Double.valueOf(value).intValue());
            } else if (currentValue instanceof Float) {
                item.get().setValue((S) (Number) Double.valueOf(value).floatValue());
            } else if (currentValue instanceof Double) {
                item.get().setValue((S) (Number) value);
            }
            }
        });
        // The title is applied once when the view is built; later title changes are not observed.
        if (labelView != null) {
            labelView.setText(item.get().getTitle());
        }
        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::observeDefaultValue),
                (Number initial) -> { initialValue = (S) initial; },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        subscriptions.bindScheduled(
                observeSelected(CircularSliderModel::isInverse),
                SliderInverseBinder.create(slider),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::observeMinimum),
                (Number minimum) -> {
                    // The minimum is both cached for clamping typed entries and applied to the
                    // slider, and maxValue below works the same way.
                    minValue = (S) minimum;
                    slider.setMinimum(minimum.doubleValue());
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        subscriptions.bindScheduled(
                observeFlatMapped(CircularSliderModel::observeLeftLabel),
                SliderLeftLabelBinder.create(slider),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::observeMaximum),
                (Number maximum) -> {
                    maxValue = (S) maximum;
                    slider.setMaximum(maximum.doubleValue());
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(CircularSliderModel::observeRightLabel),
                SliderRightLabelBinder.create(slider),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        // Each formatted value becomes a UnitValue pair of raw value and display text, which is
        // what the chooser takes.
        subscriptions.bindScheduled(
                observeFlatMapped(CircularSliderModel::observeValues),
                // The chooser shows each value's text as its label.
                (List<com.telvivel.welvirix.app.services.units.FormattedValue> list) -> valueChooser.setValues(com.telvivel.welvirix.app.utils.CollectionUtils.map(list, value -> new com.telvivel.welvirix.app.services.unit_conversion.UnitValue(value.getValue(), value.getText()))),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        subscriptions.bindScheduled(
                observeFlatMapped(CircularSliderModel::observeValueVisible),
                (Boolean isVisible) -> {
                    // INVISIBLE rather than GONE keeps the chooser's space in the layout, so
                    // hiding it does not shift the slider.
                    valueChooser.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::observeStep),
                (Number step) -> slider.setIncrement(step.doubleValue()),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(NumericItem::getTime),
                (Number value) -> {
                    // Each current-value emission updates the cache, moves the slider and closes
                    // any open keyboard.
                    currentValue = (S) value;
                    slider.setValue(value.doubleValue());
                    hideKeyboard();
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        // The current value's formatted text drives the chooser, and the length texts fill the
        // input field.
        subscriptions.bindScheduled(
                observeFlatMapped(FormattedValueSource::observeFormattedTexts),
                ValueChooserBinder.create(valueChooser),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(FormattedValueSource::observeLengthTexts),
                EditTextBinder.create(valueInput),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // A null pick is ignored; otherwise the chosen raw value is cast to S and written to the
        // model.
        valueChooser.setValueChangedListener((container, value) ->  {
            if (value != null) {
                item.get().setValue((S) (Number) value.getValue());
            }
        });

        // The field is shown disabled but in the selected state, with its text colored hc_blue.
        valueInput.setEnabled(false);
        valueInput.setSelected(true);
        valueInput.setTextColor(resourceHelper.getColor(R.color.hc_blue));

        valueInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action is handled. Any other action, or a currentValue of an
            // unhandled type, returns false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (currentValue instanceof Integer) {
                    Integer currentValue2 = null;
                    try {
                        // If parsing fails, the field is reset to the formatted current value and
                        // currentValue2 stays null. Nothing is written, but the keyboard still
                        // closes and the action counts as handled.
                        currentValue2 = Integer.valueOf(v.getText().toString());
                    }
                    catch (Exception e) {
                        valueInput.setText(item.get().formatText(currentValue, false));
                    }

                    if (currentValue2 != null && !currentValue2.equals(currentValue)) {
                        // Clamping example with min 10, max 30 and current 20: typing 5 sets 10,
                        // 35 sets 30, 25 sets 25, and 20 writes nothing. If the current value
                        // already equals the minimum 10 and 5 is typed, no limit is written and
                        // the final branch restores the text.
                        if (currentValue2 <= minValue.intValue() && !minValue.equals(currentValue)) {
                            item.get().setValue(minValue);
                        } else if (currentValue2 >= maxValue.intValue() && !maxValue.equals(currentValue)) {
                            item.get().setValue(maxValue);
                        } else if (currentValue2 > minValue.intValue() && currentValue2 < maxValue.intValue()) {
                            item.get().setValue((S) (Number) currentValue2);
                        } else {
                            valueInput.setText(item.get().formatText(currentValue, false));
                        }
                    }
                    hideKeyboard();
                    return true;
                }
                else if (currentValue instanceof Float) {
                    // Same rules as the Integer branch, with the limits compared through
                    // floatValue.
                    Float currentValue2 = null;
                    try {
                        currentValue2 = Float.valueOf(v.getText().toString());
                    }
                    catch (Exception e) {
                        valueInput.setText(item.get().formatText(currentValue, false));
                    }
                    if (currentValue2 != null && !currentValue2.equals(currentValue)) {
                        if (currentValue2 <= minValue.floatValue() && !minValue.equals(currentValue)) {
                            item.get().setValue(minValue);
                        } else if (currentValue2 >= maxValue.floatValue() && !maxValue.equals(currentValue)) {
                            item.get().setValue(maxValue);
                        } else if (currentValue2 > minValue.floatValue() && currentValue2 < maxValue.floatValue()) {
                            item.get().setValue((S) (Number) currentValue2);
                        } else {
                            valueInput.setText(item.get().formatText(currentValue, false));
                        }
                    }
                    hideKeyboard();
                    return true;
                }
                else if (currentValue instanceof Double) {
                    // Same rules as the Integer branch, with the limits compared through
                    // doubleValue.
                    Double currentValue2 = null;
                    try {
                        currentValue2 = Double.valueOf(v.getText().toString());
                    }
                    catch (Exception e) {
                        valueInput.setText(item.get().formatText(currentValue, false));
                    }
                    if (currentValue2 != null && !currentValue2.equals(currentValue)) {
                        if (currentValue2 <= minValue.doubleValue() && !minValue.equals(currentValue)) {
                            item.get().setValue(minValue);
                        } else if (currentValue2 >= maxValue.doubleValue() && !maxValue.equals(currentValue)) {
                            item.get().setValue(maxValue);
                        } else if (currentValue2 > minValue.doubleValue() && currentValue2 < maxValue.doubleValue()) {
                            item.get().setValue((S) (Number) currentValue2);
                        } else {
                            valueInput.setText(item.get().formatText(currentValue, false));
                        }
                    }
                    hideKeyboard();
                    return true;
                }
            }
            return false;
        });
        // On non-tablet devices the layout has a scroll view whose vertical scroll bar is turned
        // on.
        if (!DeviceInfo.isTablet(context)) {
            final ScrollView scrollView = (ScrollView) view.findViewById(R.id.mcp_temperature_item_scrollview);
            scrollView.setVerticalScrollBarEnabled(true);
        }
        return view;
    }

    private void hideKeyboard() {
        itemsContainer.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the value field's window token after focus has moved to
        // the container.
        imm.hideSoftInputFromWindow(valueInput.getWindowToken(), 0);
    }
}
