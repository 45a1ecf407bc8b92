/*
 * Supplies the setting keys the shared laundry settings base shows for a washer-dryer, split into
 * common appliance keys and laundry-specific keys.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.settings;

import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingKeysBase;

public class WasherDryerSettingKeys extends SettingKeysBase {
    @Override
    protected String[] getCommonSettingKeys() {
        // Besides appliance setting keys, this group holds the local "aliasKey" and a
        // remote-control-start command key, so not every entry is a plain setting.
        return new String[]{
                "aliasKey",
                "BSH.Common.Command.DeactivateRemoteControlStart",
                "BSH.Common.Setting.Language",
        };
    }

    @Override
    protected String[] getLaundrySettingKeys() {
        // Washer and dryer keys are mixed in one group, since the device supports both functions.
        return new String[]{
                "LaundryCare.Common.Setting.AutoPowerOff",
                "LaundryCare.Washer.Setting.IDos1BaseLevel",
                "LaundryCare.Washer.Setting.IDos2BaseLevel",
                "LaundryCare.Washer.Setting.IDos2Content",
                "LaundryCare.Washer.Setting.EnableDrumCleanReminder",
                "LaundryCare.Common.Setting.SupplyPower.PowerRating",
                "LaundryCare.Dryer.Setting.Maintenance.EnableMaintenanceModeReminder",
                "LaundryCare.Common.Setting.AutoPowerOff",
        };
    }
}
