/*
 * Settings fragment giving section titles and, in the same order, the groups of keys shown under
 * each title. Title i pairs with group i, so both lists leave out the appliance-information entry
 * in demo mode: six entries normally, five in demo mode.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RefrigerationSettingsSections extends HomeApplianceSettingsFragment {

    @Override
    public String[] getTitles() {
        final List<String> sections = new ArrayList<>();

        sections.add(resourceHelper.getString(R.string.settings_modules_generals_section_label));
        sections.add(resourceHelper.getString(R.string.settings_modules_connection_section_label));
        sections.add(resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_group));
        sections.add(resourceHelper.getString(R.string.settings_modules_specific_section_label));
        sections.add(resourceHelper.getString(R.string.settings_modules_refrigeration_fridgefreezer_ice_water_system_section_label));

        // This check must stay in step with the one in getGroups, or titles and groups would no
        // longer line up.
        if (!DemoModeController.isRunning()) {
            sections.add(resourceHelper.getString(R.string.settings_modules_applianceinformation_section_label));
        }

        return sections.toArray(new String[sections.size()]);
    }

    @Override
    public List<String[]> getGroups() {
        // Starts from an empty list built from an empty array; each add below appends one group in
        // title order.
        @SuppressWarnings("unchecked") final List<String[]> cs = CollectionUtils.listOf((String[][]) new String[][]{});
        // The first group goes with the general section title; the following adds match
        // connection, pairing, specific and ice-water in turn.
        cs.add(new String[] { "aliasKey", "Refrigeration.Common.Setting.ChildLockImpact", "BSH.Common.Setting.TemperatureUnit", "Refrigeration.Common.Setting.DoorAssistantTrigger", "Refrigeration.Common.Setting.DoorAssistantForce", "Refrigeration.Common.Setting.DoorAssistantTimeout" });
        cs.add(new String[] { "BSH.Common.Command.DeactivateWiFi", "BSH.Common.Setting.AllowBackendConnection", "BSH.Common.Command.ApplyNetworkReset" });
        cs.add(new String[] { "pairHomeApplianceKey", "pairedHomeApplianceKey" });
        cs.add(new String[] { "Refrigeration.Common.Setting.SabbathMode", "Refrigeration.Common.Setting.EnableCameras", "BSH.Common.Command.ApplyFactoryReset" });
        cs.add(new String[] { "Refrigeration.Common.Setting.Dispenser.Enabled", "Refrigeration.Common.Command.Dispenser.WaterFilterReset", "Refrigeration.Common.Status.Dispenser.WaterFilterSaturation" });

        if (!DemoModeController.isRunning()) {
            cs.add(new String[] { "applianceInformationKey" });
        }

        return cs;
    }
}
