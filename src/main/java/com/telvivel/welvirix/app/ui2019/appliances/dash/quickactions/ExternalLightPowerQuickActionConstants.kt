/*
 * Holds the refrigerator external light power setting key, private to this object.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object ExternalLightPowerQuickActionConstants {
    private const val externalLightPowerKey = "Refrigeration.Common.Setting.Light.External.Power"
}
