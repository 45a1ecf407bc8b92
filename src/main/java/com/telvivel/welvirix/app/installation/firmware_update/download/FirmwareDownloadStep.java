/*
 * Lets step fragments reach the view model shared across the firmware download steps.
 */
package com.telvivel.welvirix.app.installation.firmware_update.download;

import com.telvivel.welvirix.app.installation.StepsView;

public interface FirmwareDownloadStep extends StepsView {

    FirmwareDownloadViewModel getDownloadViewModel();

}
