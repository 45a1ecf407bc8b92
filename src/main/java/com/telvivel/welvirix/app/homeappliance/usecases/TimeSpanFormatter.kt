/*
 * Declares time span formatting for an appliance, accepting any Number or null.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

interface TimeSpanFormatter {
    fun formatTimeSpan(homeApplianceId: String, time: Number?, shortFormat: Boolean = false): String?
}
