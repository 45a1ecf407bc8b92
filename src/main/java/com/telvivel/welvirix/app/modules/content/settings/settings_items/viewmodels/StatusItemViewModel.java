/*
 * Shows a read-only appliance status property as text. getStatus combines the temperature unit
 * stream with the property value, so the text is rebuilt when either one changes. formatStatus
 * then turns the value into a string: Integer values of known counter keys get a localised plural
 * phrase, other numbers go through the unit context, and anything else uses toString. The item is
 * not interactive and needs no confirmation.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.units.Units;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.List;

import rx.Observable;

public class StatusItemViewModel extends AbstractPropertySettingViewModel<Object> implements StatusItemViewModel2 {

    public StatusItemViewModel(List<ValueItemViewModel> viewModels, ResourceHelper valueConverter, @NonNull HomeApplianceViewModel appliance, @NonNull GenericProperty<Object> property) {
        super(viewModels, appliance, property, valueConverter);
    }

    /**
     * Drops the unit; it is combined only so that a unit change re-emits the current status.
     */
    private static Object passThrough(String unit, Object status) {
        return status;
    }

    /**
     * Returns null for values that are not Integer or for keys outside the switch, with 0 marking
     * no match. The count serves as both quantity and format argument. For example,
     * BeverageCounterCoffee with 12 gives the cups plural filled with 12.
     */
    @Nullable
    private String pluralStatus(String key, Object status) {
        if (status instanceof Integer) {
            int count = (Integer) status;
            int plural = 0;
            // A null key would throw NullPointerException here.
            switch (key) {
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCalcNClean":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCleaning":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownDrareria":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownWaterfilter":
                    plural = R.plurals.settings_status_property_estimated_cups_plural;
                    break;
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffee":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotMilk":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffeeAndMilk":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterFrothyMilk":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterRistrettoEspresso":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterPowderCoffee":
                    plural = R.plurals.settings_status_property_cups_plural;
                    break;
                case "LaundryCare.Common.Status.Program.All.Count.Started":
                    plural = R.plurals.settings_status_started_programs;
                    break;
                case "LaundryCare.Common.Status.Program.All.Count.Completed":
                case "ConsumerProducts.CleaningRobot.Status.StatisticFinishedPrograms":
                    plural = R.plurals.settings_status_completed_programs;
                    break;
            }
            return plural != 0 ? valueConverter.getQuantityStringFormatted(plural, count, status) : null;
        }
        return null;
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public Observable<Integer> getStatusColor() {
        return Observable.just(valueConverter.getThemeColor(R.attr.onBackgroundColor2));
    }

    private Observable<Object> buildStatusObservable() {
        return Observable.combineLatest(
                appliance.getHomeApplianceModuleUnitContext().getTemperatureUnitStream(),
                property.value().observe(),
                StatusItemViewModel::passThrough);
    }

    @Nullable
    private String formatNumber(Object status) {
        // status is never null on this path, because formatStatus substitutes 0 first.
        return status instanceof Number ? appliance.getHomeApplianceModuleUnitContext().formatUnitValue((Number) status, property.getValueType(), true) : status.toString();
    }

    private String formatStatus(Object status) {
        // A missing value is shown as 0, which for counter keys becomes the zero form of the
        // plural.
        if (status == null) status = 0;
        String plural = pluralStatus(property.getKey(), status);
        return plural == null ? formatNumber(status) : plural;
    }

    @androidx.annotation.NonNull
    @Override
    public Observable<String> getStatus() {
        return buildStatusObservable().map(this::formatStatus);
    }

    @Override
    protected boolean isConfirmationRequired() {
        return false;
    }
}
