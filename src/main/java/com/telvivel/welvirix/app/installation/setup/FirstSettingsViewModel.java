/*
 * Gives FirstSettingsFragment a settings-ready value to read and observe, and accepts the
 * appliance object from its module.
 */
package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

public interface FirstSettingsViewModel extends SetupBaseView {
    ReadOnlyValue<Boolean> observeSettingsReady();

    void setHomePrilaBex(HomeAppliance2 homePrilaBex);
}
