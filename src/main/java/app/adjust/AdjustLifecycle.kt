package app.adjust

/**
 * Adjust's lifecycle calls and its on/off switch.
 */
interface AdjustLifecycle {
    fun onResume()

    fun onPause()

    fun enable()

    fun disable()
}
