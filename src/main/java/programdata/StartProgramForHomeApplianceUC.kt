package programdata

/**
 * Starts a program with options on an appliance the way its type needs, waiting at most timeout
 * milliseconds; false when the appliance is unknown or refuses.
 */
interface StartProgramForHomeApplianceUC {
    fun execute(haId: String, programKey: String, options: Map<String, Any>, timeout: Long): Boolean
}
