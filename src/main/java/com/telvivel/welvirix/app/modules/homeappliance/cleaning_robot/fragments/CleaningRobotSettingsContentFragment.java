/*
 * Describes the cleaning-robot settings page as two parallel lists: getTitles gives the section
 * labels and getGroups gives each section's setting keys, matched by position. Both methods leave
 * out the appliance-information section while demo mode runs. This keeps the lists the same
 * length: seven sections normally and six in demo mode.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.fragments;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CleaningRobotSettingsContentFragment extends HomeApplianceSettingsFragment {
    @Override
    public String[] getTitles() {
        // The order here has to match getGroups: general, connection, time, statistics, pairing,
        // camera, appliance information.
        List<String> sections = new ArrayList<>();
        sections.add(this.resourceHelper.getString(R.string.settings_modules_generals_section_label));
        sections.add(this.resourceHelper.getString(R.string.settings_modules_connection_section_label));
        sections.add(this.resourceHelper.getString(R.string.settings_modules_time_section_label));
        sections.add(this.resourceHelper.getString(R.string.settings_modules_cleaningrobot_statistics_section_label));
        sections.add(this.resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_group));
        // The camera section has no setting keys here; its group in getGroups is empty.
        sections.add(this.resourceHelper.getString(R.string.settings_modules_cleaningrobot_zcam_section_label));
        // This is the same demo-mode check as in getGroups; changing only one of them shifts the
        // labels against their groups.
        if (!DemoModeController.isRunning()) {
            sections.add(this.resourceHelper.getString(R.string.settings_modules_applianceinformation_section_label));
        }
        // Copies the labels into an array of exactly the right size.
        return (String[]) sections.toArray(new String[sections.size()]);
    }

    @Override
    public List<String[]> getGroups() {
        List<String[]> groups = CollectionUtils.listOf(new String[0][]);
        groups.add(new String[]{"aliasKey"});
        groups.add(new String[]{"BSH.Common.Setting.AllowBackendConnection"});
        groups.add(new String[]{"BSH.Common.Setting.SynchronizeWithTimeServer", "BSH.ComModule.Setting.Timezone", "BSH.Common.Setting.ApplianceDateTime"});
        // The statistics group lists status keys instead of setting keys.
        groups.add(new String[]{"ConsumerProducts.CleaningRobot.Status.StatisticDrivenDistance", "ConsumerProducts.CleaningRobot.Status.StatisticTotalArea", "ConsumerProducts.CleaningRobot.Status.StatisticFinishedPrograms", "ConsumerProducts.CleaningRobot.Status.StatisticProgramRunningDuration"});
        groups.add(new String[]{"pairHomeApplianceKey", "pairedHomeApplianceKey"});
        // This empty entry keeps the camera label at index 5 paired with its group.
        groups.add(new String[0]);
        if (!DemoModeController.isRunning()) {
            groups.add(new String[]{"applianceInformationKey"});
        }
        return groups;
    }
}
