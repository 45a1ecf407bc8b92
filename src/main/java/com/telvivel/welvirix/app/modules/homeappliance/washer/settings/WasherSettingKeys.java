/*
 * Supplies the washer's setting keys to the shared laundry settings base as two groups: common
 * appliance keys and laundry-specific keys.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washer.settings;

import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingKeysBase;

public class WasherSettingKeys extends SettingKeysBase {
    @Override
    protected String[] getCommonSettingKeys() {
        return new String[]{"aliasKey", "BSH.Common.Command.DeactivateRemoteControlStart", "BSH.Common.Setting.Language"};
    }

    @Override
    protected String[] getLaundrySettingKeys() {
        // Returns a new array on each call, so a caller that changes it does not change later
        // results; these keys cover auto power-off, the two dosing tanks, the drum-clean reminder
        // and power rating.
        return new String[]{"LaundryCare.Common.Setting.AutoPowerOff",
                "LaundryCare.Washer.Setting.IDos1BaseLevel",
                "LaundryCare.Washer.Setting.IDos2BaseLevel",
                "LaundryCare.Washer.Setting.IDos2Content",
                "LaundryCare.Washer.Setting.EnableDrumCleanReminder",
                "LaundryCare.Common.Setting.SupplyPower.PowerRating", };
    }
}
