/*
 * Builds store keys by appending each suffix directly to a fixed prefix, without a separator.
 */
package com.telvivel.welvirix.app.detergentdosing.data

enum class DebugSettingDetergentDosingStoreKeys(keySuffix: String) {

    SETTING_TOGGLE_KEY("setting_toggle");

    val key = "debug_setting_detergent_dosing$keySuffix"
}
