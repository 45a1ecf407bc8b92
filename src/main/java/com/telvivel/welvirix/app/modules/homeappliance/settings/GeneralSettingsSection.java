/*
 * Defines the dishwasher's general settings screen as two parallel lists. Title i labels group i,
 * and each group is an array of appliance setting or command keys, or local keys such as aliasKey.
 * Both methods must keep the same order and the same count. Outside demo mode each returns 10
 * entries; in demo mode both drop the trailing appliance-information entry and return 9.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsSection
        extends HomeApplianceSettingsFragment
{

    @Override
    public String[] getTitles() {
        // A list is used because the final length depends on demo mode.
        List<String> titles = new ArrayList<>();

        // Titles from here on map in order to the groups built in getGroups: generals, connection,
        // external systems, time, tones, display, pairing, emotion light, specific, and appliance
        // information.
        titles.add(resourceHelper.getString(R.string.settings_modules_generals_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_connection_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_external_systems_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_time_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_tones_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_display_section_label));
        titles.add(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_group));
        titles.add(resourceHelper.getString(R.string.settings_modules_dishwasher_emotionlight_section_label));
        titles.add(resourceHelper.getString(R.string.settings_modules_specific_section_label));
        // Appliance information is not shown in demo mode
        if(!DemoModeController.isRunning()) {
            titles.add(resourceHelper.getString(R.string.settings_modules_applianceinformation_section_label));
        }

        // toArray fills this presized array and returns it.
        String[] titlesArray = new String[titles.size()];
        return titles.toArray(titlesArray);
    }

    @Override
    public List<String[]> getGroups() {
        List<String[]> groups = CollectionUtils.<String[]>listOf();

        // Pairs with the generals title. Local keys like aliasKey sit in the same array as
        // appliance keys.
        groups.add(new String[] {
                "aliasKey",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "BSH.Common.Setting.Language",
                "Dishcare.Dishwasher.Setting.DoorOpeningAssistantChildLock",
                "Dishcare.Dishwasher.Setting.WaterHardness",
                "Dishcare.Dishwasher.Setting.DryingAssistant"
        });

        // Pairs with the connection title.
        groups.add(new String[] {
                "BSH.Common.Command.DeactivateWiFi",
                "BSH.Common.Setting.AllowBackendConnection"
        });

        // Pairs with the external-systems title.
        groups.add(new String[] {
                "BSH.Common.Command.DepairCustomerEnergyManager"
        });

        // Pairs with the time title. Both the dishwasher-specific and the common TimeFormat keys
        // are listed.
        groups.add(new String[] {
                "BSH.Common.Setting.SynchronizeWithTimeServer",
                "BSH.ComModule.Setting.Timezone",
                "BSH.Common.Setting.ApplianceDateTime",
                "BSH.Common.Setting.ApplianceTime",
                "Dishcare.Dishwasher.Setting.TimeFormat",
                "BSH.Common.Setting.TimeFormat"
        });

        // Pairs with the tones title.
        groups.add(new String[] {
                "Dishcare.Dishwasher.Setting.SoundLevelKey",
                "Dishcare.Dishwasher.Setting.SoundLevelSignal"
        });

        // Pairs with the display title.
        groups.add(new String[] {
                "Dishcare.Dishwasher.Setting.RelAbsOperatingTime",
                "Dishcare.Dishwasher.Setting.FrontDisplay",
                "Dishcare.Dishwasher.Setting.BrandLogo"
        });

        // Pairs with the pairing title and holds local keys only.
        groups.add(new String[] {
                "pairHomeApplianceKey"
                ,"pairedHomeApplianceKey"
        });

        // Pairs with the emotion-light title. Java allows the trailing comma in an array
        // initializer.
        groups.add(new String[] {
           "BSH.Common.Setting.AmbientLightEnabled",
           "Dishcare.Dishwasher.Setting.ErrorLightEnabled",
           "BSH.Common.Setting.AmbientLightColor",
        });

        // Pairs with the specific-settings title.
        groups.add(new String[] {
                "Dishcare.Dishwasher.Setting.AutoPowerOff",
                "Dishcare.Dishwasher.Setting.HotWater",
                "Dishcare.Dishwasher.Setting.ExtraDry",
                "Dishcare.Dishwasher.Setting.RinseAid",
                "Dishcare.Dishwasher.Setting.SensitivityTurbidity",
                "Dishcare.Dishwasher.Setting.EcoAsDefault",
                "Dishcare.Dishwasher.Setting.EcoPrognosis",
                "Dishcare.Dishwasher.Setting.InfoLight",
                "Dishcare.Dishwasher.Setting.TimeLight",
                "Dishcare.Dishwasher.Setting.InteriorLight"
        });

        // Appliance information is not shown in demo mode
        if(!DemoModeController.isRunning()) {
            // Must stay under the same demo-mode condition as its title in getTitles, or titles
            // and groups would shift out of step.
            groups.add(new String[] {
                    "applianceInformationKey"
            });
        }

        return groups;
    }
}
