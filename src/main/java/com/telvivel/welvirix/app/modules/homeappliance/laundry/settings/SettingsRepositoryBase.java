package com.telvivel.welvirix.app.modules.homeappliance.laundry.settings;

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

/**
 * Toast of a laundry appliance (the items of LaundryModule's toast configuration); subclasses fix
 * the module and view model types.
 */
public abstract class SettingsRepositoryBase<T extends HomeApplianceModule<V>, V extends HomeApplianceViewModel> extends HomeApplianceToastFragment<T, V> {
}
