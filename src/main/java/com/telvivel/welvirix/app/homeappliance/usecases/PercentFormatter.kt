/*
 * Declares percent formatting for an appliance, with an optional short form.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

interface PercentFormatter {
    fun formatPercent(homeApplianceId: String, value: Double?, shortFormat: Boolean = false): String?
}
