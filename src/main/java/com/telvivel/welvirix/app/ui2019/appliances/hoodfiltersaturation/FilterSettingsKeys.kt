/*
 * File-private string keys for the grease, carbon and electric filter settings groups, readable
 * only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

private val greaseFilterSettingsKey: String = "SettingsGroup.GreaseFilterSettings"

private val carbonFilterSettingsKey: String = "SettingsGroup.CarbonFilterSettings"

private val electricFilterSettingsKey: String = "SettingsGroup.ElectricFilterSettings"
