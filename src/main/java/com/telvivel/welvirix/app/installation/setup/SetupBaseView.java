/*
 * Contract of a setup screen: the appliance being set up, plus progress, completion and message
 * display.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.services.discovery.DeviceInfo;

public interface SetupBaseView  {

    DeviceInfo getAppliance();

    void showProgress();

    void showCompleted();

    void hideProgress();

    void showMessage(String text);
}
