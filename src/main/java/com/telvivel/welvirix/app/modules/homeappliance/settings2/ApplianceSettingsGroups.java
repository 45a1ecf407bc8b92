/*
 * Settings content with no titles and a single group of six keys: water hardness, appliance time
 * and date-time, timezone, time-server synchronization and the "pairHomeApplianceKey" entry.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings2;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;

import java.util.List;

public class ApplianceSettingsGroups extends SettingsGenericContentFragment {
    
    @Override
    public String[] getTitles() {
        return new String[0];
    }

    @Override
    public List<String[]>getGroups() {
        // The group list is built from a zero-length array, and each group is appended in turn.
        List<String[]> groups = CollectionUtils.listOf(new String[0][]);

        groups.add(new String[]{
                "Cooking.Oven.Setting.WaterHardness",
                "BSH.Common.Setting.ApplianceTime",
                "BSH.Common.Setting.ApplianceDateTime",
                "BSH.ComModule.Setting.Timezone",
                "BSH.Common.Setting.SynchronizeWithTimeServer",
                "pairHomeApplianceKey"

        });
        return groups;
    }
}
