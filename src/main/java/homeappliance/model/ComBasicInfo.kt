package homeappliance.model

/**
 * Communication basic information
 */
data class ComBasicInfo(val haVersion: String, val softwareVersion: String, val hardwareVersion: String)
