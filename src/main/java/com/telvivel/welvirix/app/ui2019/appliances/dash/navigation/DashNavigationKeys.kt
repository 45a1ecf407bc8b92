/*
 * Declares file-private string constants, so nothing outside this file can read them.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation

private const val DATA = "data"
private const val SETTINGS = "settings"
private const val HOME_APPLIANCE_TYPES = "homeApplianceTypes"
private const val KEY = "key"
