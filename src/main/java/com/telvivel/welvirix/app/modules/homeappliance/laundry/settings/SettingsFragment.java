package com.telvivel.welvirix.app.modules.homeappliance.laundry.settings;

import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

/**
 * Settings content of a laundry appliance with no titles and one group: its time settings next to
 * appliance pairing, as the other appliances' settings contents have them.
 */
public class SettingsFragment extends SettingsGenericContentFragment {

    @Override
    public String[] getTitles() {
        return new String[0];
    }

    @Override
    public List<String[]> getGroups() {
        List<String[]> groups = CollectionUtils.listOf(new String[0][]);

        groups.add(new String[]{
                "BSH.Common.Setting.ApplianceTime",
                "BSH.ComModule.Setting.Timezone",
                "BSH.Common.Setting.SynchronizeWithTimeServer",
                "pairHomeApplianceKey"
        });
        return groups;
    }
}
