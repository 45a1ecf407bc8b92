/*
 * Gives the generic laundry settings repository its washer types, WasherModule and
 * WasherViewModel, and adds no behaviour of its own.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washer.settings;

import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingsRepositoryBase;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.WasherModule;
import com.telvivel.welvirix.app.modules.homeappliance.washer.viewmodel.WasherViewModel;

public class WasherSettingsRepository extends SettingsRepositoryBase<WasherModule, WasherViewModel> {
}
