package com.telvivel.welvirix.app.modules.homeappliance.laundry.settings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceSettingsFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

/**
 * Settings screen of a laundry appliance: the keys common to appliances under the general title and
 * the laundry keys under the specific one, as each subclass lists them.
 */
public abstract class SettingKeysBase extends HomeApplianceSettingsFragment {

    protected abstract String[] getCommonSettingKeys();

    protected abstract String[] getLaundrySettingKeys();

    @Override
    public String[] getTitles() {
        return new String[]{
                resourceHelper.getString(R.string.settings_modules_generals_section_label),
                resourceHelper.getString(R.string.settings_modules_specific_section_label)
        };
    }

    @Override
    public List<String[]> getGroups() {
        return CollectionUtils.listOf(getCommonSettingKeys(), getLaundrySettingKeys());
    }
}
