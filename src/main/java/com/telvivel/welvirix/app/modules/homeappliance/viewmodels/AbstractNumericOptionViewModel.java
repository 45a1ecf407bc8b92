/*
 * Turns a numeric option or generic property into what a slider or picker needs: range ends, step,
 * the selectable values, the selected index and display texts. Each range value comes from the
 * numeric value description if there is one, and from the subclass default otherwise. Text streams
 * are combined with the unit stream so that a unit change re-emits them. Index and value convert
 * both ways over the same min-plus-step grid.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.services.units.FormattedValue;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.ArrayList;
import java.util.List;

import app.properties.ReadableProperty;
import rx.Observable;

/**
 * Base of the older control panel's numeric options (a slider or a picker over a range): the
 * range and the step come from the option's value description, or from the subclass's defaults
 * where it gives none; the values are formatted in the appliance's units.
 */
public abstract class AbstractNumericOptionViewModel extends PropertyViewModel<Double> {

    protected final HomeApplianceViewModel homeApplianceViewModel;
    protected final ResourceHelper resourceHelper;
    /**
     * A temperature shows its unit beside each value; other numbers show the plain number.
     */
    private boolean temperatureMode = false;

    /**
     * Both constructors pass their source on to PropertyViewModel. The valueDescription and
     * property read throughout this class are inherited from it.
     */
    public AbstractNumericOptionViewModel(ResourceHelper resources, TrackingManager trackingManager,
                                          HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
        super(resources, trackingManager, homeApplianceViewModel, optionDescription);
        this.homeApplianceViewModel = homeApplianceViewModel;
        this.resourceHelper = resources;
    }

    public AbstractNumericOptionViewModel(ResourceHelper resources, TrackingManager trackingManager,
                                          HomeApplianceViewModel homeApplianceViewModel, GenericProperty genericProperty) {
        super(resources, trackingManager, homeApplianceViewModel, genericProperty);
        this.homeApplianceViewModel = homeApplianceViewModel;
        this.resourceHelper = resources;
    }

    /**
     * These defaults are used whenever the description is not numeric or leaves the matching value
     * null. They must be non-null Numbers, because observeLimit and limit call doubleValue on
     * them.
     */
    protected abstract Number defaultStepSize();

    protected abstract Number defaultMaximum();

    protected abstract Number defaultMinimum();

    public abstract Observable<String> observeUnitLabel();

    /**
     * Read on each formatText call, so the mode affects only texts emitted afterwards.
     */
    public void setTemperatureMode(boolean temperatureMode) {
        this.temperatureMode = temperatureMode;
    }

    // ---------------------------------------------------------------- range

    public Observable<Double> observeMinimum() {
        // With a numeric description this follows its min property and maps each null to
        // defaultMinimum; without one it emits defaultMinimum once. Maximum and step size work the
        // same way.
        return observeLimit(numericDescription() != null ? numericDescription().min() : null, defaultMinimum());
    }

    public Observable<Double> observeMaximum() {
        return observeLimit(numericDescription() != null ? numericDescription().max() : null, defaultMaximum());
    }

    public Observable<Double> observeStepSize() {
        return observeLimit(numericDescription() != null ? numericDescription().stepSize() : null, defaultStepSize());
    }

    public Observable<Double> observeStep() {
        return observeStepSize();
    }

    public Double getMinimum() {
        return limit(numericDescription() != null ? numericDescription().min() : null, defaultMinimum());
    }

    public Double getMaximum() {
        return limit(numericDescription() != null ? numericDescription().max() : null, defaultMaximum());
    }

    public Double getStep() {
        return limit(numericDescription() != null ? numericDescription().stepSize() : null, defaultStepSize());
    }

    public Observable<Double> observeDefaultValue() {
        // A default that is not a Number maps to null. Without any value description, a single
        // null is emitted.
        return valueDescription != null ? valueDescription.defaultValue().observe().map(AbstractNumericOptionViewModel::toDouble) : Observable.just(null);
    }

    public Double getDefaultValue() {
        return valueDescription != null ? toDouble(valueDescription.defaultValue().get()) : null;
    }

    // ---------------------------------------------------------------- value

    public Observable<Double> observeValue() {
        // getTime comes from the parent. Values that are not Numbers become null, which
        // observeSelectedIndex treats as no selection.
        return getTime().map(AbstractNumericOptionViewModel::toDouble);
    }

    public Observable<Boolean> observeValueVisible() {
        return Observable.just(true);
    }

    public Boolean isInverse() {
        return false;
    }

    public boolean isMultiValued() {
        return false;
    }

    /**
     * The values the range offers, from the minimum to the maximum by the step.
     */
    public Observable<List<FormattedValue>> observeValues() {
        // Rebuilt whenever min, max, step or unit emits; the unit value itself is unused and only
        // forces fresh texts. If min exceeds max, the list is empty.
        return Observable.combineLatest(observeMinimum(), observeMaximum(), observeStepSize(), observeUnit(),
                (min, max, step, unit) -> {
                    List<FormattedValue> values = new ArrayList<>();
                    // The 1e-9 slack keeps the last value despite float drift: min 0, step 0.1 and
                    // max 0.3 reach 0.30000000000000004, which is still kept, giving 4 values. A
                    // step of zero or less becomes 1.0 so the loop ends.
                    for (double value = min; value <= max + 1e-9; value += step > 0 ? step : 1.0) {
                        values.add(format(value, true));
                    }
                    return values;
                });
    }

    public Observable<List<String>> observeValueLabels() {
        return observeValues().map(values -> {
            List<String> labels = new ArrayList<>();
            for (FormattedValue value : values) {
                labels.add(value.getText());
            }
            return labels;
        });
    }

    public Observable<Integer> observeSelectedIndex() {
        // Linear search with the same 1e-9 tolerance as observeValues. A null value, or one off
        // the grid, gives -1; for example, 2.5 on values 0, 1, 2, 3 gives -1.
        return Observable.combineLatest(observeValues(), observeValue(), (values, value) -> {
            for (int i = 0; i < values.size(); i++) {
                if (value != null && Math.abs(((Number) values.get(i).getValue()).doubleValue() - value) < 1e-9) {
                    return i;
                }
            }
            return -1;
        });
    }

    public void setSelectedIndex(int index) {
        // Inverse of observeSelectedIndex, using snapshots. For example, min 30, step 10 and index
        // 3 give 60, which is written only if it is within the maximum. Negative indexes and
        // values past the maximum are ignored.
        double value = getMinimum() + index * getStep();
        if (index >= 0 && value <= getMaximum()) {
            setValue(value);
        }
    }

    // ---------------------------------------------------------------- texts

    public FormattedValue format(Number value, Boolean validValue) {
        return new FormattedValue<>(value, formatText(value, validValue));
    }

    public String formatText(Number value, Boolean validValue) {
        // The unit context picks the format from the property's value type, and the third argument
        // is false in temperature mode. A null value gives null text.
        return value != null ? homeApplianceViewModel.getHomeApplianceModuleUnitContext().formatUnitValue(value, property.getValueType(), !temperatureMode) : null;
    }

    public Observable<FormattedValue> observeFormattedValues() {
        return Observable.combineLatest(observeValue(), observeUnit(), (value, unit) -> format(value, true));
    }

    public Observable<FormattedValue> observeFormattedTexts() {
        return observeFormattedValues();
    }

    public Observable<String> observeFormattedText() {
        return observeFormattedTexts().map(FormattedValue::getText);
    }

    public Observable<String> observeLeftLabel() {
        return Observable.combineLatest(observeMinimum(), observeUnit(), (min, unit) -> formatText(min, true));
    }

    public Observable<String> observeRightLabel() {
        return Observable.combineLatest(observeMaximum(), observeUnit(), (max, unit) -> formatText(max, true));
    }

    public Observable<String> observeUnitTexts() {
        return observeUnitLabel();
    }

    /**
     * Length, speed and time-span texts are all the same formatted value text; any difference in
     * format comes from the unit context.
     */
    public Observable<String> observeLengthTexts() {
        return observeFormattedText();
    }

    public Observable<String> observeSpeedTexts() {
        return observeFormattedText();
    }

    public Observable<String> observeTimeSpanTexts() {
        return observeFormattedText();
    }

    public Observable<CharSequence> observeLabel() {
        return observeFormattedText().map(text -> (CharSequence) text);
    }

    public Observable<CharSequence> observeDescriptionText() {
        // getDescription is read when this method is called, so later changes are not emitted.
        return Observable.just((CharSequence) getDescription());
    }

    public Observable<CharSequence> observeDescription() {
        return observeDescriptionText();
    }

    /**
     * The unit the values are shown in; a change formats them anew.
     */
    public Observable<?> observeUnit() {
        // Observed for every option, not only temperatures. In this class only its emissions
        // matter, never its value.
        return homeApplianceViewModel.getHomeApplianceModuleUnitContext().getTemperatureUnit().observe();
    }

    // ---------------------------------------------------------------- helpers

    private NumericValueDescription<?> numericDescription() {
        // Null when there is no value description or it is not numeric, as with an enum one. Every
        // range method then falls back to the subclass defaults.
        GenericValueDescription<Double> description = valueDescription;
        return description instanceof NumericValueDescription ? (NumericValueDescription<?>) description : null;
    }

    private static Observable<Double> observeLimit(ReadableProperty<?> described, Number fallback) {
        // A null emission falls back to the default instead of ending the stream. With no
        // described property, the default is emitted once.
        return described != null ? described.observe().map(value -> value != null ? toDouble(value) : fallback.doubleValue())
                : Observable.just(fallback.doubleValue());
    }

    private static Double limit(ReadableProperty<?> described, Number fallback) {
        Object value = described != null ? described.get() : null;
        return value != null ? toDouble(value) : fallback.doubleValue();
    }

    private static Double toDouble(Object value) {
        // Anything that is not a Number, null included, becomes null.
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }
}
