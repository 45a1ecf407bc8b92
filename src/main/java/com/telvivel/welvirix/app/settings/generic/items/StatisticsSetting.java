/*
 * Read-only cell that turns an appliance statistic into a display string. The constructor passes
 * the property to BaseValueCell, starts displayValue at "0" and subscribes to the property's value
 * stream on the computation scheduler, with results delivered on the main thread. For each
 * non-null value, the property key picks the formatting. Most keys choose a string resource that
 * takes the value as its argument, and some rescale the value first. A few keys set displayValue
 * directly from a plural, a liquid volume or the unit formatter. The helpers read the property's
 * current value rather than the emitted one and return an empty string when the value is missing
 * or has an unexpected type.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ValueType;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StatisticsSetting extends BaseValueCell<Object> {

    public ObservableValue<String> displayValue;

    public StatisticsSetting(final Context context,
                             final HomeAppliance appliance,
                             final HomeAppliance2 prilaBex,
                             final GenericProperty<?> property,
                             final UnitFormatter2 unitFormatter,
                             final ResourceHelper resources,
                             final TrackingManager trackingManager) {
        // Unchecked cast, because the base class treats the property's values as Object.
        super(context, appliance, prilaBex, (GenericProperty<Object>) property, unitFormatter, resources, trackingManager);
        displayValue = BaseObservable.create("0");
        bindValue((GenericProperty<?>) property);
    }

    private void bindValue(final GenericProperty<?> property) {
        // With no property or no resource helper nothing is bound, and displayValue stays at "0".
        if (resources == null || property == null) {
            return;
        }

        disposables.bindScheduled(
                property.value().observe(),
                (Action1<Object>) v -> {
                    if (v != null) {
                        String value = v.toString();
                        if (value != null) {
                            // A key that matches no case keeps stringId 0 and still reaches the
                            // final getFormattedString call.
                            int stringId = 0;
                            switch (property.getKey()) {
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownDrareria":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCleaning":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownWaterfilter":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCalcNClean":
                                    stringId = R.string.settings_status_property_estimated_cups;
                                    break;
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffee":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffeeAndMilk":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterFrothyMilk":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotMilk":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterPowderCoffee":
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterRistrettoEspresso":
                                    stringId = R.string.settings_status_property_cups;
                                    break;
                                case "ConsumerProducts.CleaningRobot.Status.StatisticTotalArea":
                                    stringId = R.string.settings_status_property_area_m2;
                                    break;
                                case "ConsumerProducts.CleaningRobot.Status.StatisticDrivenDistance":
                                    // The emitted text is replaced by the helper's rescaled text.
                                    // For example, a length of 1234 becomes "12.3", since 1234 /
                                    // 100 = 12.34 is shown with one decimal.
                                    value = formatDistance(property);
                                    stringId = R.string.settings_status_property_distance_m;
                                    break;
                                case "ConsumerProducts.CleaningRobot.Status.StatisticProgramRunningDuration":
                                    // For example, 7200 seconds becomes "2" and 5399 becomes "1",
                                    // because integer division by 3600 keeps only whole hours.
                                    value = formatDurationHours(property);
                                    stringId = R.string.settings_status_property_duration_hours;
                                    break;
                                case "ConsumerProducts.CleaningRobot.Status.StatisticFinishedPrograms":
                                    // The count both chooses the plural form and serves as its
                                    // format argument, so the value must be an Integer here.
                                    displayValue.set(resources.getQuantityStringFormatted(R.plurals.settings_status_completed_programs, ((Integer) v).intValue(), v));
                                    return;
                                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotWater":
                                    // Unchecked cast to a Number property; the returned text is
                                    // used as is, without a string resource.
                                    displayValue.set(formatLiquidVolume((GenericProperty<Number>) property));
                                    return;
                                case "Cooking.Hood.Status.LifeTimeMotor":
                                    // The constructor only accepts a UnitFormatter2, so this
                                    // downcast of the inherited field matches what was passed in.
                                    displayValue.set(((UnitFormatter2) unitFormatter).format((Integer) v, property.getValueType(), false).toString());
                                    return;
                            }
                            displayValue.set(resources.getFormattedString(stringId, value));
                        }
                    }
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Returns "" unless a value is present and the property's type is LENGTH.
     */
    private String formatDistance(final GenericProperty property) {
        Object value = property.value().get();
        if (value != null) {
            if (property.getValueType().equals(ValueType.LENGTH)) {
                return resources.formatString("%.1f", (double) value / 100);
            }
        }

        return "";
    }

    private String formatDurationHours(final GenericProperty property) {
        Object value = property.value().get();
        if (value != null) {
            if (property.getValueType().equals(ValueType.TIME_SPAN)) {
                return resources.formatString("%d", (int) value / 3600);
            }
        }

        return "";
    }

    /**
     * @return Localized formatted liquid volume string.
     */
    private String formatLiquidVolume(final GenericProperty<Number> liquidVolumeProperty) {
        // Reads the current value, not the emitted one, and returns "" if it is absent or the type
        // is not a liquid volume.
        Number value = liquidVolumeProperty.value().get();
        if (value != null && liquidVolumeProperty.getValueType().equals(ValueType.LIQUID_VOLUME)) {
            return unitFormatter.formatLiquidVolume(value.floatValue(), false);
        }
        return "";
    }
}
