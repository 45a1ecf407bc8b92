/*
 * Contract the step fragments use to reach the shared update view model through their host.
 */
package com.telvivel.welvirix.app.installation.firmware_update.update;

import com.telvivel.welvirix.app.installation.StepsView;

public interface FirmwareUpdateView extends StepsView {
    FirmwareUpdateViewModel getDownloadViewModel();
}
