package com.telvivel.welvirix.app.installation.setup;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.model.dao.HomePrilaBex;

/**
 * Settings readiness is read-only for the view; the appliance data is given to the model by the
 * fragment.
 */
public interface FirstSettingsViewModel extends SetupBaseView {
    ReadOnlyValue<Boolean> observeSettingsReady();

    void setHomePrilaBex(HomePrilaBex homePrilaBex);
}
