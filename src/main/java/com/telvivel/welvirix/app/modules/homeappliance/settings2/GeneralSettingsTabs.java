/*
 * Describes the oven settings tabs. getTitles and getGroups return parallel sequences, in which
 * the nth title names the nth group of setting keys. Both hold seven fixed entries: general,
 * connection, time, tones, display, pairing and appliance-specific. An eighth
 * appliance-information entry is added only when demo mode is not running.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings2;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsTabs extends HomeApplianceSettingsFragment {

    @Override
    public String[] getTitles() {
        ArrayList<String> list = new ArrayList<>();

        list.add(resourceHelper.getString(R.string.settings_modules_generals_section_label));
        list.add(resourceHelper.getString(R.string.settings_modules_connection_section_label));
        list.add(resourceHelper.getString(R.string.settings_modules_time_section_label));
        list.add(resourceHelper.getString(R.string.settings_modules_tones_section_label));
        list.add(resourceHelper.getString(R.string.settings_modules_display_section_label));
        list.add(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_group));
        list.add(resourceHelper.getString(R.string.settings_modules_specific_section_label));

        // getGroups guards its last group with the same DemoModeController.isRunning check. The
        // checks and the order of the adds must stay in step, or the counts and positions of
        // titles and groups stop matching.
        if(!DemoModeController.isRunning()){
            list.add(resourceHelper.getString(R.string.settings_modules_applianceinformation_section_label));
        }

        // The array is sized from the list, so it holds seven titles in demo mode and eight
        // otherwise.
        return list.toArray(new String[list.size()]);
    }

    @Override
    public List<String[]>getGroups() {
        List<String[]> groups = CollectionUtils.listOf(new String[0][]);

        // First group, at the position of the general section title: alias, remote-control
        // commands, language, water hardness, temperature unit and door locking with child lock.
        groups.add(new String[]{
                "aliasKey",
                "BSH.Common.Command.DeactivateRemoteControl",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "BSH.Common.Setting.Language",
                "Cooking.Oven.Setting.WaterHardness",
                "BSH.Common.Setting.TemperatureUnit",
                "Cooking.Oven.Setting.LockDoorWhenChildLock"
        });

        groups.add(new String[]{
                "BSH.Common.Command.DeactivateWiFi",
                "BSH.Common.Setting.AllowBackendConnection"
        });

        groups.add(new String[]{
                "BSH.Common.Setting.SynchronizeWithTimeServer",
                "BSH.ComModule.Setting.Timezone",
                "BSH.Common.Setting.ApplianceTime",
                "BSH.Common.Setting.ApplianceDateTime"
        });

        // The trailing comma after the last key is legal Java and adds no element, so this group
        // has three keys.
        groups.add(new String[]{
                "Cooking.Oven.Setting.ButtonTones",
                "Cooking.Oven.Setting.SoundVolume",
                "Cooking.Oven.Setting.SignalDuration",
        });

        groups.add(new String[]
                {
                        "Cooking.Oven.Setting.DisplayBrightness",
                        "Cooking.Oven.Setting.ClockDisplay",
                        "Cooking.Oven.Setting.DisplayBrandLogo"
                }
        );

        // Sixth group, at the position of the pairing title; its keys name pairing entries rather
        // than appliance settings.
        groups.add(new String[] {
                "pairHomeApplianceKey",
                "pairedHomeApplianceKey"
        });

        groups.add(new String[]
                {
                        "Cooking.Oven.Setting.OvenLightDuringOperation",
                        "Cooking.Oven.Setting.ContinueWhenDoorShut",
                        "Cooking.Oven.Setting.CoolingFanRunOnTime",
                        "Cooking.Oven.Setting.SabbathMode",
                        "Cooking.Oven.Setting.NightDimout",
                        "Cooking.Oven.Setting.OperationAfterRestart",
                        "Cooking.Oven.Setting.TeloscopicSlideOutRefited"
                }
        );
        
        // Mirrors the demo-mode check in getTitles, so the appliance-information group appears
        // only together with its title.
        if(!DemoModeController.isRunning()){
            groups.add(new String[]{"applianceInformationKey"});
        }

        return groups;
    }
}
