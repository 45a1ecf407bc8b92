package programdata

/**
 * Selects a program with options on an appliance, waiting at most timeout milliseconds; false
 * when the appliance is unknown or refuses.
 */
interface StartProgramUC {
    fun executeWithTimeout(haId: String, programKey: String, options: Map<String, Any>, timeout: Long): Boolean
}
