package sensorstates

/**
 * Detection values used to represent detection states.
 */
object DetectionStatus {
    /**
     * Unlike the other status values, these are PascalCase; compare case-sensitively.
     */
    const val WRONG_DETECTION = "WrongDetection"

    const val MISSING_DETECTION = "MissingDetection"
}
