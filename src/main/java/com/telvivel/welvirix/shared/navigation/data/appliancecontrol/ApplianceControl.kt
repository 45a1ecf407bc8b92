package com.telvivel.welvirix.shared.navigation.data.appliancecontrol

/**
 * Appliance related destinations
 */
enum class ApplianceControl {
    /**
     * Appliance Control
     */
    DEFAULT,

    /**
     * PRF Preset List
     */
    PRF_PRESET_LIST,

    /**
     * PRF Preset Creation
     */
    PRF_PRESET_CREATION,

    /**
     * PRF Preset Editing
     */
    PRF_PRESET_EDIT
}
