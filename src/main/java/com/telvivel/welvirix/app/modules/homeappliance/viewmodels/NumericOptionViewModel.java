package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DoubleUtils;
import com.telvivel.welvirix.app.utils.FloatUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StepMath;
import com.welvirix.app.widgets.controls.McpNumericViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import rx.Observable;

/**
 * Base class for view models that represent a numeric option of a home appliance.
 *
 * @param <T> The type used to represent this property.
 */
public abstract class NumericOptionViewModel<T extends Number> extends BaseValueViewModel<T> implements McpNumericViewModel<T> {
    // region Constants

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(NumericOptionViewModel.class);

    // endregion Constants

    // region Constructors

    /**
     * Constructor for a NumericOptionViewModel based on an option description.
     *
     * @param resourceHelper               The resource helper for accessing resources from the application layer.
     * @param homeAppliance                The home appliance that needs to be represented.
     * @param optionDescription            OptionDescription from @homeAppliance attached to this view model.
     */
    protected NumericOptionViewModel(ResourceHelper resourceHelper,
                                     HomeApplianceViewModel homeAppliance, OptionDescription optionDescription) {
        // Options that come with a NumericValueDescription get their minimum, maximum and step
        // size from it. Any other description falls back to the abstract constants.
        super(resourceHelper, homeAppliance, optionDescription);
    }

    /**
     * Constructor for a NumericOptionViewModel based on a generic property.
     *
     * @param resourceHelper               The resource helper for accessing resources from the application layer.
     * @param homeAppliance                The home appliance that needs to be represented.
     * @param property                     Property from @homeAppliance attached to this view model.
     */
    protected NumericOptionViewModel(ResourceHelper resourceHelper,
                                     HomeApplianceViewModel homeAppliance, GenericProperty property) {
        super(resourceHelper, homeAppliance, property);
    }

    // endregion Constructors

    // region Overridden Methods

    /**
     * This method returns the default value of the numeric option the ViewModel currently represents.
     *
     * @return An observable of the default value of the numeric option the ViewModel currently represents.
     */
    @Override
    public Observable<T> getDefaultValue() {
        // Emits whatever the description's default-value property emits, including null.
        return observableCache.cache("NumericOptionViewModel.getDefaultValue", this::observeDefaultValue);
    }

    /**
     * This method returns a list of formatted string representations of all values from the minimum to the maximum in steps
     * of the step size. The values are formatted using the home appliance unit context.
     *
     * @return An observable of the list of formatted values of the numeric option the ViewModel currently represents.
     */
    @Override
    public Observable<List<String>> getOptions2() {
        // The fourth argument from getSourceObservable is passed to buildValueList, which ignores
        // it.
        return Observable.combineLatest(getMinimum(), getMaximum(), getStepSize(), getSourceObservable(), this::buildValueList);
    }

    /**
     * This method returns the minimum value of the numeric option this ViewModel currently represents. A missing minimum is
     * replaced by the default minimum.
     *
     * @return An observable of the minimum value of the numeric option this ViewModel currently represents.
     */
    @Override
    public Observable<T> getMinimum() {
        return observableCache.cache("NumericOptionViewModel.getMinimum", this::observeMinimum);
    }

    /**
     * This method returns the maximum value of the numeric option this ViewModel currently represents. A missing maximum is
     * replaced by the default maximum.
     *
     * @return An observable of the maximum value of the numeric option this ViewModel currently represents.
     */
    @Override
    public Observable<T> getMaximum() {
        return observableCache.cache("NumericOptionViewModel.getMaximum", this::observeMaximum);
    }

    /**
     * This method returns the current default value of the numeric option.
     *
     * @return The current default value of the numeric option.
     */
    @Override
    public T getMinAllowed() {
        // Returns the description's current default value, not a minimum. It can be null.
        return defaultValueProperty().get();
    }

    /**
     * This method returns the current minimum value of the numeric option, or the default minimum if there is none.
     *
     * @return The minimum value which can be set on the home appliance.
     */
    @Override
    public T getMaxAllowed() {
        // Yields the current minimum, or getMinimumConstant() when the description has none.
        // setSelectedIndex and clampToRange use this as the lower bound.
        return (T) nullToMinimum(minProperty().get());
    }

    /**
     * This method returns the number of steps between the minimum and the current value.
     *
     * @return An observable of the index of the current value.
     */
    @Override
    public Observable<Integer> getSelectedIndex() {
        // Counts steps from the minimum. For example, value 40, minimum 30 and step 5 give index
        // 2.
        return Observable.combineLatest(getValue(), getMinimum(), getStepSize(), (value, min, step) -> stepsBetween(value, min, step));
    }

    @Override
    public Observable<T> getStepSize() {
        return observableCache.cache("NumericOptionViewModel.getStepSize", this::observeStepSize);
    }

    /**
     * This method sets the value to the minimum plus the given number of steps.
     *
     * @param selectedIndex The number of steps to add to the minimum value.
     */
    @Override
    public void setSelectedIndex(int selectedIndex) {
        // getMaxAllowed() yields the minimum and getMaxValue() yields the step size.
        T minimum = getMaxAllowed();
        T stepSize = getMaxValue();

        // The index is scaled in the boxed type of the minimum. For example, minimum 30, step 5
        // and index 2 give 40. Any other Number subtype leaves the value unchanged.
        Number newValue;
        if (minimum instanceof Integer) {
            newValue = (Integer) minimum + selectedIndex * (Integer) stepSize;
        } else if (minimum instanceof Float) {
            newValue = (Float) minimum + selectedIndex * (Float) stepSize;
        } else if (minimum instanceof Double) {
            newValue = (Double) minimum + selectedIndex * (Double) stepSize;
        } else {
            return;
        }

        // setValue still snaps and clamps, so an index past the last step ends at the maximum.
        setValue((T) newValue);
    }

    /**
     * This method sets the current value. The given value is first snapped to the step size and then limited to the range
     * between minimum and maximum. If the value had to be adjusted, this is logged.
     *
     * @param value The value the appliance will be updated with.
     */
    @Override
    public void setValue(T value) {
        // value must not be null: clampToRange passes null through and the comparison below
        // dereferences it.
        T correctedValue = clampToRange(value);
        if (correctedValue.doubleValue() != value.doubleValue()) {
            // The placeholders receive the minimum, the maximum and the step size, in that order.
            logger.info("The domain value {} doesn't fit in the range {}-{} with step size {}; use {} instead", value, getMaxAllowed(), getMinValue(), getMaxValue(), correctedValue);
        }
        super.setValue(correctedValue);
    }

    /**
     * This method returns an observable that emits a single null item.
     *
     * @return an observable emitting null.
     */
    @Override
    public Observable<?> getSourceObservable() {
        return Observable.just(null);
    }

    /**
     * This method returns the step size of the numeric option the ViewModel currently represents.
     *
     * @return The step size of the numeric option. A missing or zero step size is replaced by the default step size.
     */
    @Override
    public T getMaxValue() {
        // Null, or zero within DoubleUtils tolerance, becomes getDefaultValueConstant().
        return replaceZeroStepWithDefault(stepSizeProperty().get());
    }

    /**
     * This method returns the maximum value of the numeric option the ViewModel currently represents.
     *
     * @return The maximum value of the numeric option. A missing maximum is replaced by the default maximum.
     */
    @Override
    public T getMinValue() {
        // Yields the current maximum, or getMaximumConstant() when the description has none.
        // clampToRange uses this as the upper bound.
        return (T) nullToMaximum(maxProperty().get());
    }

    /**
     * This method returns whether the ViewModel is editable by the user.
     *
     * @return always false
     */
    @Override
    public boolean isEditable() {
        return false;
    }

    /**
     * This method returns a formatted representation of the current value by using the value and the formatting properties like
     * unit string and text format.
     *
     * @return observable to get the formatted value.
     */
    @Override
    public Observable<String> getFormattedValue() {
        // Unlike formatValue, this formats the value observable directly.
        return homeAppliance.getHomeApplianceModuleUnitContext().formatObservable(getValue(), property.getValueType(), false);
    }

    // endregion Overridden Methods

    // region Abstract Methods

    /**
     * This method returns the maximum used when no maximum is available.
     *
     * @return returns the default maximum of @T type.
     */
    protected abstract T getMaximumConstant();

    /**
     * This method returns the minimum used when no minimum is available.
     *
     * @return returns the default minimum of @T type.
     */
    protected abstract T getMinimumConstant();

    /**
     * This method returns the step size used when no step size is available or the step size is zero.
     *
     * @return returns the default step size of @T type.
     */
    protected abstract T getDefaultValueConstant();

    /**
     * This method returns a formatted string representation of the provided numeric value. The string is formatted using
     * the home appliance unit context.
     *
     * @param value The numeric object which is to represent the property value.
     * @return A string that represents the given value. The format depends on the value type.
     */
    @Nullable
    protected String formatValue(T value) {
        // Every subtype is passed as a double, so integer options are formatted from their double
        // value. The result can be null.
        return homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(value.doubleValue(), property.getValueType(), false);
    }

    // endregion Abstract Methods

    // region Private Methods

    private ReadableProperty<T> defaultValueProperty() {
        return valueDescription.defaultValue();
    }

    private ReadableProperty<T> maxProperty() {
        ReadableProperty<T> maxProperty;
        // Each call builds a fresh fallback property that nothing else holds, so it stays at the
        // constant. Each call also writes the trace line again.
        if (valueDescription instanceof NumericValueDescription) {
            NumericValueDescription<T> valueDescription = (NumericValueDescription) this.valueDescription;
            maxProperty = valueDescription.max();
        } else {
            maxProperty = new ValueProperty<>(getMaximumConstant());
            logger.verbose("The option supplied to this NumericOptionViewModel doesn't have a NumericValueDescription. Therefore the maximum property will be generated with the default maximum.");
        }

        return maxProperty;
    }

    private ReadableProperty<T> minProperty() {
        ReadableProperty<T> minProperty;
        // Same fallback as maxProperty, using getMinimumConstant().
        if (valueDescription instanceof NumericValueDescription) {
            NumericValueDescription<T> valueDescription = (NumericValueDescription) this.valueDescription;
            minProperty = valueDescription.min();
        } else {
            minProperty = new ValueProperty<>(getMinimumConstant());
            logger.verbose("The option supplied to this NumericOptionViewModel doesn't have a NumericValueDescription. Therefore the minimum property will be generated with the default minimum.");
        }

        return minProperty;
    }

    private ReadableProperty<T> stepSizeProperty() {
        ReadableProperty<T> stepSizeProperty;
        // Same fallback as maxProperty, but with getDefaultValueConstant(). That constant is also
        // used to replace a zero step.
        if (valueDescription instanceof NumericValueDescription) {
            NumericValueDescription<T> valueDescription = (NumericValueDescription) this.valueDescription;
            stepSizeProperty = valueDescription.stepSize();
        } else {
            stepSizeProperty = new ValueProperty<>(getDefaultValueConstant());
            logger.verbose("The option supplied to this NumericOptionViewModel doesn't have a NumericValueDescription. Therefore the stepsize property will be generated with the default stepsize.");
        }

        return stepSizeProperty;
    }

    private Observable<T> observeDefaultValue() {
        return defaultValueProperty().observe();
    }

    /**
     * Lists values from min up to and including max. For example, 0, 10 and step 5 give three
     * entries: 0, 5 and 10. A min above max gives an empty list. Min, max and step must share one
     * boxed type. The source argument is not used.
     */
    private List<String> buildValueList(Number min, Number max, Number stepsize, Object source) {
        List<String> result = CollectionUtils.listOf();
        if (min instanceof Integer)
            for (Integer next = (Integer) min; next <= (Integer) max; next += (Integer) stepsize)
                result.add(formatValue((T) next));
        else if (min instanceof Float)
            for (Float next = (Float) min; next <= (Float) max; next += (Float) stepsize)
                result.add(formatValue((T) next));
        else if (min instanceof Double)
            for (Double next = (Double) min; next <= (Double) max; next += (Double) stepsize)
                result.add(formatValue((T) next));

        return result;
    }

    private Number nullToMaximum(Number nullable) {
        return nullable != null ? nullable : getMaximumConstant();
    }

    private Observable observeMaximum() {
        return maxProperty().observe().map(this::nullToMaximum);
    }

    /**
     * Each argument is cast to the type of value, so all three must share it. Integer division
     * truncates, while Float and Double round to the nearest step. For example, 43 from 30 in
     * steps of 5 gives 2 as Integer but 3 as Double. Unknown types give 0.
     */
    private static Integer stepsBetween(Number value, Number minimum, Number stepsize) {
        if (value instanceof Integer)
            return ((Integer) value - (Integer) minimum) / (Integer) stepsize;

        if (value instanceof Float)
            return Math.round(((Float) value - (Float) minimum) / (Float) stepsize);

        if (value instanceof Double) {
            double steps = ((Double) value - (Double) minimum) / (Double) stepsize;
            return (int) Math.round(steps);
        }

        return 0;
    }

    private Number nullToMinimum(Number nullable) {
        return nullable != null ? nullable : getMinimumConstant();
    }

    private Observable observeMinimum() {
        return minProperty().observe().map(this::nullToMinimum);
    }

    private T replaceZeroStepWithDefault(T stepsize) {
        // A null or zero step is replaced here so that dividing by it or looping with it does not
        // use zero.
        if (stepsize == null || DoubleUtils.isEqual(stepsize.doubleValue(), 0.0))
            return getDefaultValueConstant();

        return stepsize;
    }

    private Observable<T> observeStepSize() {
        return stepSizeProperty().observe().map(this::replaceZeroStepWithDefault);
    }

    // Snaps the value to the step size and limits it to the range between minimum and maximum.
    private T clampToRange(T value) {
        if (value == null)
            return null;

        // The names are taken from the getters: maxOffset is the minimum, minValue the maximum,
        // and maxValue the step size.
        Number maxOffset = getMaxAllowed();
        T minValue = getMinValue();
        T maxValue = getMaxValue();
        // A missing bound or an Integer zero step skips the correction and returns the value
        // unchanged.
        if (maxOffset == null || maxValue == null||maxValue.equals(0))
            return value;

        T cleared = null;
        if (value instanceof Integer)
            cleared = (T) (Integer)StepMath.snapToStep(value.intValue(), maxOffset.intValue(), minValue.intValue(), maxValue.intValue());
        else if (value instanceof Float)
            cleared = (T) (Float) FloatUtils.snapToStep(value.floatValue(), maxOffset.floatValue(), minValue.floatValue(), maxValue.floatValue());
        else if (value instanceof Double)
            cleared = (T) (Double) DoubleUtils.snapToStep(value.doubleValue(), maxOffset.doubleValue(), minValue.doubleValue(), maxValue.doubleValue());

        // Number subtypes other than Integer, Float and Double fall through unchanged.
        if (cleared == null)
            return value;

        // The value is snapped first and then clamped. A snapped value below the minimum becomes
        // the minimum, and one above the maximum becomes the maximum.
        if (cleared.doubleValue() < maxOffset.doubleValue())
            cleared = (T) maxOffset;

        if (cleared.doubleValue() > minValue.doubleValue())
            cleared = minValue;

        return (T) cleared;
    }
    // endregion Private Methods

}
