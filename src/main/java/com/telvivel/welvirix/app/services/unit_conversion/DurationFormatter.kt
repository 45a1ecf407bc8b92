/*
 * Contract for turning a number of seconds into display text.
 */
package com.telvivel.welvirix.app.services.unit_conversion

interface DurationFormatter {
    fun formatDuration(seconds: Number) : String?
}
