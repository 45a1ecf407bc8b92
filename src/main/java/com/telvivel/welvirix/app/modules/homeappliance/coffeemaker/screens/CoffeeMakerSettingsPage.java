/*
 * Defines the coffee maker settings screen as two parallel lists: section titles from getTitles
 * and the setting keys of each section from getGroups. Entry i of the titles labels group i of the
 * groups, so both lists must add entries in the same order and in equal number. The sections are
 * generals, connection, time, tones, display, pairing, specific, profile, beverage and counters.
 * Both methods also append an appliance-information entry only when demo mode is not running, so
 * the counts stay equal at ten or eleven. Some group entries are plain keys such as aliasKey or
 * pairHomeApplianceKey, mixed in with appliance setting, status and command keys.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.screens;

import android.os.Bundle;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page for Coffee makers
 */
public class CoffeeMakerSettingsPage extends HomeApplianceSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String[] getTitles() {
        // The order of these ten titles must match the order of the arrays added in getGroups;
        // adding or moving a section means changing both methods the same way.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(resourceHelper.getString(R.string.settings_modules_generals_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_connection_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_time_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_tones_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_display_section_label));
        titles.add(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_group));
        titles.add(resourceHelper.getString(R.string.settings_modules_specific_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_profile_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_beverage_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_counters_section_label));

        // Same demo-mode check as in getGroups, which keeps the title count equal to the group
        // count: eleven outside demo mode, ten inside.
        if (!DemoModeController.isRunning()) {
            titles.add(resourceHelper.getString(R.string.settings_modules_applianceinformation_section_label));
        }

        // Copied into an array sized to the list, so the result has exactly as many titles as were
        // added.
        return titles.toArray(new String[titles.size()]);
    }

    @Override
    public List<String[]> getGroups() {
        // Each array added below is one section's keys, listed in display order and added in the
        // same section order as the titles.
        List<String[]> groups = CollectionUtils.<String[]>listOf();
        // generals
        groups.add(new String[] {
                "aliasKey",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "BSH.Common.Setting.Language",
                "ConsumerProducts.CoffeeMaker.Setting.WaterHardness",
                "BSH.Common.Setting.TemperatureUnit",
                "BSH.Common.Setting.LiquidVolumeUnit",
                "BSH.Common.Setting.WeightUnit"
        });
        // connection
        groups.add(new String[] {
                "BSH.Common.Command.DeactivateWiFi",
                "BSH.Common.Setting.AllowBackendConnection"
        });
        // time
        groups.add(new String[] {
                "BSH.Common.Setting.SynchronizeWithTimeServer",
                "BSH.ComModule.Setting.Timezone",
                "BSH.Common.Setting.ApplianceDateTime",
                "BSH.Common.Setting.ApplianceTime",
                "BSH.Common.Setting.TimeFormat"
        });
        // tone
        groups.add(new String[] {
                "ConsumerProducts.CoffeeMaker.Setting.KeyTones"
        });
        // display
        groups.add(new String[] {
                "ConsumerProducts.CoffeeMaker.Setting.BrightnessDisplay",
                "ConsumerProducts.CoffeeMaker.Setting.ClockDisplay"
        });
        // pairing
        groups.add(new String[] {
                "pairHomeApplianceKey",
                "pairedHomeApplianceKey"
        });
        // specific
        groups.add(new String[] {
                "ConsumerProducts.CoffeeMaker.Setting.Illumination",
                "ConsumerProducts.CoffeeMaker.Setting.BrightnessIllumination",
                "ConsumerProducts.CoffeeMaker.Setting.SwitchOffAfter",
                "ConsumerProducts.CoffeeMaker.Setting.WaterFilter",
                "ConsumerProducts.CoffeeMaker.Setting.UserMode",
                "ConsumerProducts.CoffeeMaker.Setting.RemindForMilkAfter",
                "BSH.Common.Command.ApplyFactoryReset"
        });
        // profile
        groups.add(new String[] {
                "ConsumerProducts.CoffeeMaker.Setting.LeaveProfilesAutomatically",
                "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles"
        });
        // beverage
        groups.add(new String[] {
                "ConsumerProducts.CoffeeMaker.Setting.CoffeeMilkOrder",
                "ConsumerProducts.CoffeeMaker.Setting.MacchiatoPause",
                "ConsumerProducts.CoffeeMaker.Setting.DefaultBeanContainerSelection"
        });
        // counters
        groups.add(new String[] {
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterRistrettoEspresso",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffee",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffeeAndMilk",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterFrothyMilk",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotMilk",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotWater",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterPowderCoffee",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCalcNClean",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCleaning",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownDrareria",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownWaterfilter"
        });

        // The appliance-information group is left out in demo mode, matching the missing title in
        // getTitles.
        if (!DemoModeController.isRunning()) {
            // appliance info, only visible in real mode
            groups.add(new String[] {
                    "applianceInformationKey"
            });
        }
        // Holds ten arrays in demo mode and eleven otherwise.
        return groups;
    }
}
