package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

/**
 * The screens of the firmware download flow: the release notes, the update settings, and the
 * running download.
 */
enum class FirmwareDownloadSteps {
    RELEASE_NOTES,
    UPDATE_SETTINGS,
    RUNNING
}
