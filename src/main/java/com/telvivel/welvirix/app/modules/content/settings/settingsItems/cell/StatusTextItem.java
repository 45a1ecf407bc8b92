/*
 * A read-only status cell for one appliance property. Each value is turned into display text by
 * trying three formatters in a fixed order: unit formatting for some numeric keys, plural cup or
 * program counts for integer keys, and a square-metre template for the area key. The first
 * non-null result wins. The color is always a fixed gray and the item is never active.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.List;

import rx.Observable;

public class StatusTextItem extends PropertyBackedSettingItem<Object> implements StatusDisplay {
    private final ResourceHelper resources;

    public StatusTextItem(List<TaskFilterItem> filterList, ResourceHelper resources, @NonNull HomeApplianceViewModel appliance, @NonNull GenericProperty<Object> property) {
        super(filterList, appliance, property, resources);
        this.resources = resources;
    }

    @Override
    public Observable<String> getStatusText() {
        // A null value, or a value whose key none of the formatters handles, emits null as the
        // status text.
        return property.value().observe().map(value -> {
            if (value != null) {
                String key = property.getKey();
                // Order matters. A key in the number list is settled here, so even an Integer
                // value for that key never reaches the plural formatter.
                String formatted = formatNumberValue(key, value);
                if (formatted == null) formatted = formatIntegerValue(key, value);
                if (formatted == null) formatted = formatAreaValue(key, value.toString());
                return formatted;
            }
            return null;
        });
    }

    @Override
    public Observable<Integer> getStatusColor() {
        // The color is resolved once from resources when this method is called, and does not
        // change with the value.
        return Observable.just(resources.getColor(R.color.gray3));
    }

    @Nullable
    private String formatNumberValue(String key, Object value) {
        // Only the four listed keys are formatted here, through the unit context using the
        // property's value type. Other numbers return null so the next formatter can try.
        if (value instanceof Number) {
            switch(key) {
                case "Cooking.Hood.Status.LifeTimeMotor":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotWater":
                case "ConsumerProducts.CleaningRobot.Status.StatisticProgramRunningDuration":
                case "ConsumerProducts.CleaningRobot.Status.StatisticDrivenDistance":
                    return appliance.getHomeApplianceModuleUnitContext().formatUnitValue((Number) value, property.getValueType(), false);
            }
        }
        return null;
    }

    @Nullable
    private String formatIntegerValue(String key, Object value){
        // Only Integer values qualify. Long or Double counters for these keys skip this step and
        // go on to the area check.
        if (value instanceof Integer) {
            // A resId of 0 means the key matched no case, and the method returns null.
            int resId = 0;
            switch(key) {
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffee":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffeeAndMilk":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterFrothyMilk":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotMilk":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterPowderCoffee":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCounterRistrettoEspresso":
                    resId = R.plurals.settings_status_property_cups_plural;
                    break;
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCalcNClean":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCleaning":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownDrareria":
                case "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownWaterfilter":
                    resId = R.plurals.settings_status_property_estimated_cups_plural;
                    break;
                case "ConsumerProducts.CleaningRobot.Status.StatisticFinishedPrograms":
                    resId = R.plurals.settings_status_completed_programs;
                    break;
            }
            if (resId != 0) {
                // The count is used both to pick the plural form and as the format argument. For
                // example, 3 on a coffee counter key selects the plural form for 3 and fills 3
                // into it.
                return resources.getQuantityStringFormatted(resId, (int) value, value);
            }
        }
        return null;
    }

    @Nullable
    private String formatAreaValue(String key, String formatted) {
        if (formatted != null) {
            int resId = 0;
            // Only the total-area key has a template. The value's toString text is inserted into
            // the square-metre string as it is.
            switch (key) {
                case "ConsumerProducts.CleaningRobot.Status.StatisticTotalArea":
                    resId = R.string.settings_status_property_area_m2;
                    break;
            }
            if (resId != 0) {
                return resources.getFormattedString(resId, formatted);
            }
        }
        return null;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
