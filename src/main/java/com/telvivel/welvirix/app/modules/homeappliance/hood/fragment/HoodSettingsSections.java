/*
 * Describes the hood's settings screen as section titles taken from string resources and groups of
 * keys, each group an array of keys shown together. Both lists are built in a fixed order, and
 * both leave out the appliance information entry while demo mode runs. Keys such as aliasKey and
 * pairHomeApplianceKey sit in the same arrays as the appliance feature keys.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.fragment;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HoodSettingsSections extends HomeApplianceSettingsFragment {

   @Override
   public String[] getTitles() {
      // Built as a list so the demo-mode entry can be left out before the list is converted to an
      // array.
      List<String> titles = new ArrayList<>();

      titles.add(resourceHelper.getString(R.string.settings_modules_generals_section_label));
      titles.add(resourceHelper.getString(R.string.settings_modules_connection_section_label));
      titles.add(resourceHelper.getString(R.string.settings_modules_tones_section_label));
      titles.add(resourceHelper.getString(R.string.settings_modules_greasefilter_status_label));
      titles.add(resourceHelper.getString(R.string.settings_modules_carbonfilter_status_label));
      titles.add(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_group));
      titles.add(resourceHelper.getString(R.string.text_settings_modules_hood_lighting_section_label));
      titles.add(resourceHelper.getString(R.string.text_settings_modules_hood_ambientlight_section_label));
      titles.add(resourceHelper.getString(R.string.settings_modules_specific_section_label));
      titles.add(resourceHelper.getString(R.string.settings_modules_statistics_section_label));
      // Checked on every call, so the titles reflect the demo state at the moment they are
      // requested: 10 titles while demo mode runs, otherwise 11.
      if(!DemoModeController.isRunning()) {
         titles.add(resourceHelper.getString(R.string.settings_modules_applianceinformation_section_label));
      }
      return titles.toArray(new String[titles.size()]);
   }

   @Override
   public List<String[]> getGroups() {
      // The list starts empty because no arrays are passed, and each add appends one group in
      // turn.
      List<String[]> groups = CollectionUtils.listOf(new String[0][]);

      groups.add(new String[] { "aliasKey" });
      groups.add(new String[] { "BSH.Common.Setting.AllowBackendConnection",  "BSH.Common.Command.DeactivateWiFi" });
      groups.add(new String[] { "Cooking.Common.Setting.ButtonTones" });
      groups.add(new String[] { "Cooking.Hood.Status.GreaseFilterSaturation", "Cooking.Common.Command.Hood.GreaseFilterReset" });
      // This group holds the filter type setting, the saturation status and reset command for both
      // the static filter and the regenerative filter, and the regenerative lifecycle status with
      // its lifetime reset.
      groups.add(new String[] { "Cooking.Hood.Setting.CarbonFilterType", "Cooking.Hood.Status.CarbonFilterSaturation", "Cooking.Common.Command.Hood.CarbonFilterReset", //static filter
            "Cooking.Hood.Status.RegenerativeCarbonFilterSaturation", "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset", //regenerative filter
            "Cooking.Hood.Status.RegenerativeCarbonFilterLifeCycle", "Cooking.Common.Command.Hood.RegenerativeCarbonFilterLifeTimeReset"});

      groups.add(new String[] { "pairHomeApplianceKey", "pairedHomeApplianceKey" });
      groups.add(new String[] { "Cooking.Common.Setting.Lighting", "Cooking.Common.Setting.LightingBrightness" });
      groups.add(new String[] { "BSH.Common.Setting.AmbientLightEnabled", "BSH.Common.Setting.AmbientLightColor", "Cooking.Hood.Setting.AmbientLightProgram" });
      groups.add(new String[]{ "Cooking.Hood.Setting.SensorSensitivity","Cooking.Hood.Setting.NoiseReduction","Cooking.Hood.Setting.IntervalStage", "Cooking.Hood.Setting.IntervalTimeOn",
            "Cooking.Hood.Setting.IntervalTimeOff", "Cooking.Hood.Setting.BoostTime", "Cooking.Hood.Setting.DelayedShutOffTime", "Cooking.Hood.Setting.DelayedShutOffStage" });
      groups.add(new String[] {"Cooking.Hood.Status.LifeTimeMotor"});
      // Uses the same demo check as getTitles, so the appliance information group appears exactly
      // when its title does.
      if(!DemoModeController.isRunning()) {
         groups.add(new String[]{ "applianceInformationKey" });
      }
      // Appended after the demo check, so this heat lamp group is present in both modes: the
      // groups number 12 normally and 11 in demo mode.
      groups.add(new String[]{ "Cooking.Common.Setting.Hood.HeatLampLeft", "Cooking.Common.Setting.Hood.HeatLampRight" });
      return groups;
   }
}
