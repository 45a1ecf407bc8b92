package compartmentmodel

/**
 * The progress of a compartment's running transition (a fridge/freezer mode conversion, say):
 * progress in percent, timeLeft the remaining time the bar shows, and isIndeterminate when only a
 * running state is known (then progress and timeLeft are 0).
 */
data class ProgressBarInfo(
    val progress: Int,
    val timeLeft: Int,
    val isIndeterminate: Boolean,
)
