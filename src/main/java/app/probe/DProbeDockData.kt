/*
 * Bundles a dock's name, address, software version and dock and probe battery levels.
 */
package app.probe

data class DProbeDockData(
    val name: String,
    val address: String,
    val softwareVersion: String,
    val dockVoltage: DProbeDockBatteryLevel,
    val probe1Voltage: DProbeBatteryLevel,
    val probe2Voltage: DProbeBatteryLevel
)
