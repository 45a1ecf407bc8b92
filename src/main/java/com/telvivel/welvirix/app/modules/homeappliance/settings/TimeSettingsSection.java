/*
 * Settings content fragment with a single group of keys in display order. It covers the time
 * format, appliance time, time zone, time-server sync, language, rinse aid, water hardness, hot
 * water and the local pairing key.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings;

import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class TimeSettingsSection
        extends SettingsGenericContentFragment
{

    @Override
    public String[] getTitles() {
        // An empty array, so this single group has no matching title entry.
        return new String[]{};
    }

    @Override
    public List<String[]> getGroups() {
        List<String[]> groups = CollectionUtils.<String[]>listOf();

        groups.add(new String[] {
                "Dishcare.Dishwasher.Setting.TimeFormat",
                "BSH.Common.Setting.TimeFormat",
                "BSH.Common.Setting.ApplianceTime",
                "BSH.ComModule.Setting.Timezone",
                "BSH.Common.Setting.SynchronizeWithTimeServer",
                "BSH.Common.Setting.Language",
                "Dishcare.Dishwasher.Setting.RinseAid",
                "Dishcare.Dishwasher.Setting.WaterHardness",
                "Dishcare.Dishwasher.Setting.HotWater",
                "pairHomeApplianceKey"
        });
        return groups;
    }
}
