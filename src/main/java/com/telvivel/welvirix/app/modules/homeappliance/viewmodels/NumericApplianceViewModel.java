/*
 * Base for numeric appliance options that turns a property's value, bounds, default and step size
 * into formatted labels and a short list of selectable values. All formatting goes through the
 * appliance's unit context, using the property's value type. getValueOptions recomputes the list
 * whenever a bound, the default or the step size changes. It picks the minimum, a middle value
 * with one neighbour on each side, and the maximum, then drops duplicates, off-step values and
 * out-of-range values. Coffee makers also get a recommended-value label from the program default
 * and an enabled state gated by a feature toggle.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import app.toggles.FeatureToggleChecker;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpValueContract;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import rx.Observable;

/**
 * Base view model for numeric appliance features
 */
public abstract class NumericApplianceViewModel<T extends Number> extends NumericOptionViewModel<T> implements McpValueContract<T> {

    /**
     * Read back through isRecommended, which also decides isFocusable; it stays false until
     * setRecommended is called.
     */
    private boolean recommended = false;
    /**
     * Passed as the last formatting argument for the min and max texts and for the value options;
     * true unless setRoundToUnit changes it.
     */
    private boolean roundToUnit = true;
    /**
     * Resolved from Koin on the first call to getValue, which happens only in
     * isBeanEqualizerEnabled.
     */
    private final Lazy<FeatureToggleChecker> featureToggleService = KoinJavaComponent.inject(FeatureToggleChecker.class);

    protected NumericApplianceViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, GenericProperty mainProperty) {
        super(resourceHelper, viewModel, mainProperty);
    }

    protected NumericApplianceViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, OptionDescription description) {
        super(resourceHelper, viewModel, description);
    }

    @Override
    public Observable<String> observeUnitLabels() {
        return homeAppliance.getHomeApplianceModuleUnitContext().formatObservable(getValue(), property.getValueType(), Boolean.FALSE);
    }

    /**
     * Passes TRUE as the last argument, where observeUnitLabels passes FALSE; the result serves as
     * both the subtitle and the liquid label.
     */
    public Observable<String> observeValueWithUnit() {
        return homeAppliance.getHomeApplianceModuleUnitContext().formatObservable(getValue(), property.getValueType(), Boolean.TRUE);
    }

    @Override
    public Observable<String> observeLabel() {
        if (homeAppliance instanceof CoffeeMakerViewModel) {
            // Only coffee makers get a label: the program default for this property key, formatted
            // as the recommended text. Every other appliance emits a single null.
            return observeProgramDefault(getPropertyKey()).map(this::formatRecommended);
        }
        return Observable.just(null);
    }

    public Boolean isRecommended() {
        return recommended;
    }

    public Observable<String> getMinText() {
        // Null bounds are filtered out so the formatter only receives actual values; no text is
        // emitted until a non-null minimum arrives.
        return homeAppliance.getHomeApplianceModuleUnitContext().formatObservable(getMinimum().filter(Objects::nonNull), property.getValueType(), roundToUnit);
    }

    public Observable<String> getMaxText() {
        return homeAppliance.getHomeApplianceModuleUnitContext().formatObservable(getMaximum().filter(Objects::nonNull), property.getValueType(), roundToUnit);
    }

    @Override
    public Observable<String> observeWeightLabels() {
        // Each temperature label is wrapped into a header that also holds this option's title.
        return observeTemperatureLabels().map(this::formatHeader);
    }

    @Override
    public Observable<T> getValue() {
        // When subscribers fall behind, intermediate values are dropped and only the newest is
        // kept.
        return super.getValue().onBackpressureLatest();
    }

    public Observable<Boolean> hasEnoughOptions() {
        // True only when at least three options remain after filtering.
        return getValueOptions().map(NumericApplianceViewModel::hasMultipleValues);
    }

    @Override
    public Observable<String> observeSubtitle() {
        return observeValueWithUnit();
    }

    @Override
    public Observable<List<UnitValue>> observeUnits() {
        return getValueOptions();
    }

    @Override
    public Boolean isFocusable() {
        return isRecommended();
    }

    @Override
    public Observable<String> observeLiquidLabels() {
        return observeValueWithUnit();
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setRoundToUnit(boolean roundToUnit) {this.roundToUnit = roundToUnit;}

    @Nullable
    @Override
    public String formatValue(Number value, Boolean withUnitSymbols) {
        return homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(value, property.getValueType(), withUnitSymbols);
    }

    @Override
    public UnitValue formatWithUnit(final Number value, final Boolean withSymbols) {
        return new UnitValue<>(value, homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(value, property.getValueType(),withSymbols));
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        if (homeAppliance instanceof CoffeeMakerViewModel) {
            // Enabled only for coffee makers with a non-null program default, and only while the
            // bean equalizer toggle is on; the toggle is checked again on each emission.
            return observeProgramDefault(getPropertyKey()).map(this::isEqualizerSuggested);
        }
        return Observable.just(Boolean.FALSE);
    }

    public Observable<List<UnitValue>> getValueOptions() {
        // combineLatest waits until all four inputs have emitted. Each later change builds a new
        // inner stream and switchOnNext drops the previous one, so only options for the latest
        // inputs are delivered.
        return Observable.switchOnNext(Observable.combineLatest(getMaximum(), getMinimum(), getDefaultValue(), getStepSize(), this::buildRecommendedValues));
    }

    @Override
    public Observable<UnitValue> observeUnitValues() {
        return getValue().filter(Objects::nonNull).map(this::createUnitValue);
    }

    private UnitValue createUnitValue(Number value) {
        return new UnitValue<>(value, homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(value, property.getValueType(),Boolean.FALSE));
    }

    /**
     * Worked example with min 0, max 200, no default and step 10: the middle is 100 and the
     * distance 20, giving 0, 80, 100, 120 and 200, all on a step and in range.
     */
    private Observable<List<UnitValue>> buildRecommendedValues(Number max, Number min, Number prescribedDefault, Number stepSize) {
        double minValue = min.doubleValue();
        double maxValue = max.doubleValue();
        double middleValue = minValue + (maxValue - minValue) / 2;
        // Round the middle value to the nearest ten
        middleValue = (Math.round(middleValue / 10) * 10.0F);
        // A positive default replaces the rounded midpoint. The check uses intValue, so a default
        // such as 0.5 counts as zero and is ignored.
        if (prescribedDefault != null && prescribedDefault.intValue() > 0) {
            middleValue = prescribedDefault.doubleValue();
        }
        double distance;
        // Wider ranges get wider spacing: a max above 100 uses 20, below 40 uses 5, and 40 to 100
        // inclusive uses 10.
        if (maxValue > 100) {
            distance = 20;
        } else if (maxValue < 40) {
            distance = 5;
        } else {
            distance = 10;
        }
        // Create value options between min and max
        List<Double> values = CollectionUtils.listOf(minValue, middleValue - distance, middleValue, middleValue + distance, maxValue);
        // we need to return a list of unique values
        LinkedHashSet<Double> uniqueValues = new LinkedHashSet<>(CollectionUtils.map(values, Math::floor));
        // Exclude options that are not on a step
        List<Double> validValues = CollectionUtils.filter(uniqueValues, filter -> isValidStep(minValue, stepSize, filter));
        // Exclude options that are outside the min to max range
        List<Double> rangeFilteredValues = CollectionUtils.filter(validValues, filter -> isWithinRange(minValue, maxValue, filter));
        // Make sure values are ordered
        Collections.sort(rangeFilteredValues);
        // convert values to parent value type
        List<Number> typedValues =  CollectionUtils.map(rangeFilteredValues, doubleValue -> convertToNumberType(max, doubleValue));
        // Format options according to configured unit
        return homeAppliance.getHomeApplianceModuleUnitContext().toUnitValues(typedValues, property.getValueType(), roundToUnit);
    }

    /**
     * Integer, Float and Long get their own boxed type, with truncation; any other Number type is
     * returned as the Double.
     */
    private static Number convertToNumberType(Number number, Double value) {
        if (number instanceof Integer) {
            return Integer.valueOf(value.intValue());
        } else if (number instanceof Float) {
            return Float.valueOf(value.floatValue());
        } else if (number instanceof Long) {
            return Long.valueOf(value.longValue());
        }
        return value;
    }

    private static Boolean isValidStep(Double min, Number step, Double value) {
        // Steps below 1 truncate to 0, so a fractional step is tested with the double remainder:
        // min 0, step 0.5 and value 1.5 give 0 and pass.
        if (step.intValue() == 0) {
            return (value - min) % step.doubleValue() == 0;
        }
        // Otherwise the difference and the step are truncated to int: min 0, step 10 and value 25
        // leave 5, so the value is dropped.
        return (int) (value - min) % step.intValue() == 0;
    }

    private static Boolean isWithinRange(Double min, Double max, Double value) {
        return value >= min && value <= max;
    }

    private static Boolean hasMultipleValues(List<UnitValue> values) {
        // A null list counts as not enough.
        return values != null && values.size() > 2;
    }

    private String formatRecommended(Number value) {
        // A null program default yields a null label.
        return value != null ? resourceHelper.formatString(resourceHelper.getString(R.string.appliance_bean_equalizer_recommended), homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(value, property.getValueType(),Boolean.TRUE)) : null;
    }

    private Boolean isEqualizerSuggested(Number value) {
        return value != null && isBeanEqualizerEnabled();
    }

    private Boolean isBeanEqualizerEnabled() {
        return featureToggleService.getValue().isEnabled(FeatureToggle.COFFEE_BEAN_EQUALIZER);
    }

    private String formatHeader(String temperatureLabel) {
        // Fills the title and the given label into the header format string.
        return resourceHelper.getFormattedString(R.string.multicontrolpanel_temperature_complexview_header_ipad_format, getTitle(), temperatureLabel);
    }
}
