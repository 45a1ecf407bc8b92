/*
 * Supplies the first basic-settings page as a single untitled group that holds the time-sync,
 * timezone, date/time and pairing keys.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.fragments;

import android.os.Bundle;

import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class CleaningRobotFirstBasicSettingsContentFragment extends SettingsGenericContentFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String[] getTitles() {
        // Returns no section titles, even though getGroups returns one group.
        return new String[0];
    }

    @Override
    public List<String[]> getGroups() {
        // Starts from an empty list and adds the single group, so listOf has to return a list that
        // accepts add.
        List<String[]> groups = CollectionUtils.listOf(new String[0][]);
        groups.add(new String[]{"BSH.Common.Setting.SynchronizeWithTimeServer", "BSH.ComModule.Setting.Timezone", "BSH.Common.Setting.ApplianceDateTime", "pairHomeApplianceKey"});
        return groups;
    }
}
