/*
 * Tags a raw Int as the probe's battery reading, and its toString prints the voltage.
 */
package app.probe

@JvmInline
value class DProbeBatteryLevel(
    val voltage: Int,
) : ProbeBatteryReading {
    override fun toString(): String {
        return "DProbeBatteryLevel(voltage=$voltage)"
    }
}
