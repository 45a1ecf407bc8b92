package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.NumericDataSource;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.Objects;

import rx.Observable;

/**
 * View Model for Weight Setting
 */
public abstract class WeightViewModel<T extends Number> extends NumericOptionViewModel<T> implements NumericDataSource<T> {

    protected WeightViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeAppliance, OptionDescription optionDescription) {
        super(resourceHelper, homeAppliance, optionDescription);
    }

    @Override
    public Observable<String> observeTemperatureLabels() {
        // The weight labels below are built from this same unit label.
        return homeAppliance.getHomeApplianceModuleUnitContext().getWeightUnitStream();
    }

    /**
     * Return the complex header for each emitted label
     */
    @Override
    public Observable<String> observeWeightLabels() {
        return observeTemperatureLabels().map(displayType -> toComplexHeader(displayType));
    }

    /**
     * Formats the complex view header string with the given title.
     *
     * @param title
     * @return String
     */
    private String toComplexHeader(String title) {
        return resourceHelper.getFormattedString(R.string.multicontrolpanel_weight_complexview_header_iphone_label, title);
    }

    @Override
    public Observable<String> observeUnitLabels() {
        // observeUnitLabels and observeLiquidLabels differ only in the final flag passed to
        // observeFormatted.
        return homeAppliance.getHomeApplianceModuleUnitContext().formatObservable(getValue(), property.getValueType(), false);
    }

    @Override
    public Observable<String> observeLiquidLabels() {
        return homeAppliance.getHomeApplianceModuleUnitContext().formatObservable(getValue(), property.getValueType(), true);
    }

    /**
     * Returns the current value along with its unit, skipping null values
     */
    @Override
    public Observable<UnitValue> observeUnitValues() {
        Observable<T> imperialValue = getValue();

        return imperialValue.filter(Objects::nonNull).map(i -> toUnitValue(i));
    }

    /**
     * Returns a unit value object based on the current value of the HAUnitContext
     *
     * @param input value to be formatted
     * @return UnitValue
     */
    private UnitValue toUnitValue(Number input) {
        // Formats with roundingOff false, giving the same text as formatWithUnit(value, false).
        return new UnitValue<>(input, homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(input, property.getValueType(), false));
    }

    @Override
    public UnitValue formatWithUnit(Number value, Boolean roundingOff) {
        return new UnitValue<>(value, homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(value, property.getValueType(), roundingOff));
    }

    @Nullable
    @Override
    public String formatValue(Number value, Boolean roundingOff) {
        return homeAppliance.getHomeApplianceModuleUnitContext().formatUnitValue(value, property.getValueType(), roundingOff);
    }

    @Override
    public Observable<?> getSourceObservable() {
        // This tracks the unit system, not the option value.
        return homeAppliance.getHomeApplianceModuleUnitContext().getWeightUnit().observe();
    }
}
