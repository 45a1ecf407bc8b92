/*
 * Holds a private key string for the toggle action's property-value observation.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object ToggleQuickActionConstants {
    private const val observePropertyValueKey = "ToggleQuickActionVM.observePropertyValue"
}
