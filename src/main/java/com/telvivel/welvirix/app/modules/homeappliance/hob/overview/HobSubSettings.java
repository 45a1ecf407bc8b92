/*
 * Settings sub-screen content made of one untitled group holding the language setting, the cooking
 * sensor calibration and the pairing entry.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class HobSubSettings extends SettingsGenericContentFragment {
    @Override
    public String[] getTitles() {
        // This returns no titles, while getGroups returns one group.
        return new String[0];
    }

    @Override
    public List<String[]> getGroups() {
        List<String[]> groups = CollectionUtils.listOf();
        groups.add(new String[]{"BSH.Common.Setting.Language",
                "Cooking.Hob.Setting.CookingSensorCalibration",
                "pairHomeApplianceKey"
        });
        return groups;
    }
}
