/*
 * Specialises the numeric option view model for a weight control. Unit, header and unit-property
 * streams come from the tracking manager's unit context. The current value stream from getTime is
 * formatted through that same context's formatValue, with the option's value type. The range hooks
 * fix a minimum of 50, a maximum of 1000 and a step of 1, and subclasses can override each of
 * them.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.services.units.FormattedValue;
import com.telvivel.welvirix.app.widgets.mcp.McpWeightModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class NumericOptionViewModel2 extends NumericOptionViewModel implements McpWeightModel  {

    public NumericOptionViewModel2(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel appliance, OptionDescription description) {
        super(resourceHelper, trackingManager, appliance, description);
    }

    @Override
    public Observable<String> observeUnitTexts() {
        return trackingManager.getHomeApplianceModuleUnitContext().getWeightUnitStream();
    }

    @Override
    public Observable<String> observeTimeSpanTexts() {
        // Tablets use the complexview header label and other devices use the iphone header label.
        // Each emitted unit text is substituted into the chosen label.
        return observeUnitTexts().map(
            (String text) -> DisplayFormatter.getString(
                DeviceInfo.isTablet(Application.getInstance())
                    ? R.string.multicontrolpanel_weight_complexview_header_label
                    : R.string.multicontrolpanel_weight_complexview_header_iphone_label,
                text
            )
        );
    }

    @Override
    public Observable<FormattedValue> observeFormattedValues() {
        // Null values from getTime are dropped, so formatValue never sees null. Each remaining
        // number is paired with its text, formatted with the flag true.
        return getTime().filter(value -> value != null).map(
                value -> new FormattedValue<Number>(value, trackingManager.getHomeApplianceModuleUnitContext().formatValue(value, property.getValueType(), true))
        );
    }

    @Override
    public Observable<FormattedValue> observeFormattedTexts() {
        // Works the same as observeFormattedValues but passes false as the formatting flag, so the
        // two streams differ only in that argument.
        return getTime().filter(value -> value != null).map(
                value -> new FormattedValue<Number>(value, trackingManager.getHomeApplianceModuleUnitContext().formatValue(value, property.getValueType(), false))
        );
    }

    @Override
    public Observable<String> observeLengthTexts() {
        // The unit context subscribes to getTime and formats each value with the flag false.
        // observeSpeedTexts below passes true.
        return trackingManager.getHomeApplianceModuleUnitContext().observeFormattedValue(getTime(), property.getValueType(), false);
    }

    @Override
    public Observable<String> observeSpeedTexts() {
        return trackingManager.getHomeApplianceModuleUnitContext().observeFormattedValue(getTime(), property.getValueType(), true);
    }

    @Override
    public FormattedValue format(Number value, Boolean textOnly) {
        // textOnly is passed straight through as the formatting flag, and the raw number is kept
        // alongside its text.
        return new FormattedValue(value, trackingManager.getHomeApplianceModuleUnitContext().formatValue(value, property.getValueType(), textOnly));
    }

    @Override
    @Nullable
    public String formatText(Number value, Boolean textOnly) {
        return trackingManager.getHomeApplianceModuleUnitContext().formatValue(value, property.getValueType(), textOnly);
    }

    @Override
    protected Number defaultStepSize() {
        return stepValue();
    }

    @Override
    protected Number defaultMaximum() {
        return maxValue();
    }

    @Override
    protected Number defaultMinimum() {
        // The minimum reuses defaultValue, so the range runs from 50 to 1000 in steps of 1 unless
        // a subclass overrides these hooks. That gives 951 selectable values.
        return defaultValue();
    }

    protected Integer defaultValue() {
        return 50;
    }

    protected Integer maxValue() {
        return 1000;
    }

    protected Integer stepValue() {
        return 1;
    }

    @Override
    public Observable<?> observeUnit() {
        // Exposes the unit context's unit property as a stream.
        return trackingManager.getHomeApplianceModuleUnitContext().getUnitProperty().observe();
    }

}
