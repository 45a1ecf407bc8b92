/*
 * Defines the hob settings screen as section titles and matching groups of setting keys. getTitles
 * and getGroups build their lists in the same order, with ten entries each. Both append one more
 * entry, for appliance information, only outside demo mode. Because each method checks demo mode
 * on its own, the two lists have equal length only while the demo-mode state stays the same
 * between the calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HobSettingsSections extends HomeApplianceSettingsFragment  {

    @Override
    public String[] getTitles() {
        // Each title sits at the same position as its group in getGroups. For example, the sixth
        // title, surface, lines up with the heater, bridge zone and PowerMove defaults group.
        List<String> titles = new ArrayList<>();
        titles.add(resourceHelper.getString(R.string.settings_modules_generals_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_connection_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_energy_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_tones_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_display_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_surface_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_assistant_section_label));
        titles.add(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_group));
        titles.add(resourceHelper.getString(R.string.settings_modules_hood_connection_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_specific_section_label));

        // Appliance information is omitted in demo mode, giving ten titles instead of eleven.
        if(!DemoModeController.isRunning()) {
            titles.add(resourceHelper.getString(R.string.settings_modules_applianceinformation_section_label));
        }
        return titles.toArray(new String[titles.size()]);
    }

    @Override
    public List<String[]> getGroups() {
        List<String[]> groups = CollectionUtils.listOf();
        // The first group, under the general title, mixes plain keys such as aliasKey with
        // appliance setting and command keys.
        groups.add(new String[]{"aliasKey",
                "BSH.Common.Command.DeactivateRemoteControl",
                "Cooking.Hob.Setting.AutomaticKeyLock", "BSH.Common.Setting.Language", "BSH.Common.Setting.TemperatureUnit"});
        groups.add(new String[]{"BSH.Common.Command.DeactivateWiFi", "BSH.Common.Setting.AllowBackendConnection"});
        groups.add(new String[]{"Cooking.Hob.Setting.EnergyConsumptionIndication", "Cooking.Hob.Setting.PowerManagement"});
        groups.add(new String[]{"Cooking.Hob.Setting.BuzzerBeepLevel", "Cooking.Hob.Setting.EndTimerSignalduration", "Cooking.Common.Setting.ButtonTones"});
        groups.add(new String[]{"Cooking.Common.Setting.DisplayBrightness", "Cooking.Common.Setting.DisplayBrandLogo", "Cooking.Hob.Setting.QuickAdjust"});
        // The surface group holds the heater default, the bridge zone mode and PowerMove default
        // values for front, middle and rear, each also in left and right variants.
        groups.add(new String[]{"Cooking.Hob.Setting.AdditionalHeatersDefaultState", "Cooking.Hob.Setting.BridgeZoneMode",
                "Cooking.Hob.Setting.PowerMoveModeDefaultValueFront", "Cooking.Hob.Setting.PowerMoveModeDefaultValueMiddle", "Cooking.Hob.Setting.PowerMoveModeDefaultValueRear",
                "Cooking.Hob.Setting.PowerMoveModeDefaultValueFrontLeft", "Cooking.Hob.Setting.PowerMoveModeDefaultValueMiddleLeft", "Cooking.Hob.Setting.PowerMoveModeDefaultValueRearLeft",
                "Cooking.Hob.Setting.PowerMoveModeDefaultValueFrontRight", "Cooking.Hob.Setting.PowerMoveModeDefaultValueMiddleRight", "Cooking.Hob.Setting.PowerMoveModeDefaultValueRearRight"});
        groups.add(new String[]{"Cooking.Hob.Command.StartCookingSensorPairing", "Cooking.Hob.Setting.CookingSensorCalibration"});
        // These are plain keys rather than appliance settings, placed under the pairing title.
        groups.add(new String[]{"pairHomeApplianceKey", "pairedHomeApplianceKey"});
        groups.add(new String[]{"Cooking.Hob.Setting.HoodAutomaticStart", "Cooking.Hob.Setting.HoodAutomaticStartDefaultLevel", "Cooking.Hob.Setting.HoodAfterRun",
                "Cooking.Hob.Setting.HoodAutomaticLightOn", "Cooking.Hob.Setting.HoodAutomaticLightOff"});
        groups.add(new String[]{"Cooking.Hob.Setting.AutomaticTimer", "Cooking.Hob.Setting.RestoreTimer", "Cooking.Hob.Setting.ZoneSelectionTime"});
        // This must follow the same demo-mode rule as getTitles so that the trailing group keeps
        // its title.
        if(!DemoModeController.isRunning()) {
            groups.add(new String[]{"applianceInformationKey"});
        }
        return groups;
    }
}
