/*
 * Top-level path constants for the detailed-settings and statistics JSON files, both in a settings
 * folder.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

const val DETAILED_SETTINGS_FILE = "settings/DetailedSettings.json"
const val STATISTICS_FILE = "settings/Statistics.json"
