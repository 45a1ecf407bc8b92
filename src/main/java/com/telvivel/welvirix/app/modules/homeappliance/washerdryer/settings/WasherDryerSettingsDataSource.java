package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.settings;

import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingsRepositoryBase;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.WasherDryerModule;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.options.WasherDryerViewModel;

/**
 * The settings repository for washer-dryers, with all behaviour inherited from
 * `SettingsRepositoryBase` and only its module and view model types fixed.
 */
public class WasherDryerSettingsDataSource extends SettingsRepositoryBase<WasherDryerModule, WasherDryerViewModel> {
}
