package sensorstates

/**
 * Status values used to represent states of humidity in the appliance.
 */
object HumidityStatus {
    /**
     * Plain lowercase strings; comparisons against them are case-sensitive.
     */
    const val HUMID = "humid"

    const val DRY = "dry"
}
