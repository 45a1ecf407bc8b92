package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

/**
 * The screens of the firmware update flow: the release notes, the confirmation, the running
 * installation, and the two ends where no update is offered or it cannot be installed now.
 */
enum class FirmwareUpdateSteps {
    NOTES,
    CONFIRM,
    INSTALLING,
    NO_UPDATE,
    NOT_POSSIBLE
}
