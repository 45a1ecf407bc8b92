/*
 * Holds a sleep time as text, exactly as it was converted.
 */
package app.cymetra

data class DDalnoMexSleepTime(
    val sleepTime: String,
)
