package sensorstates

/**
 * Status values used to represent states of a compartment.
 */
object CompartmentStatus {
    /**
     * Lowercase values with no separators, such as movetocompartment; comparisons are
     * case-sensitive.
     */
    const val OK = "ok"

    const val OUTSIDE = "outside"

    const val MOVE_TO_COMPARTMENT = "movetocompartment"

    const val NONE = "none"
}
