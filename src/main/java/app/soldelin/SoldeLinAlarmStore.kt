/*
 * Declares reading and writing one Long alarm timestamp per haId.
 */
package app.soldelin

interface SoldeLinAlarmStore {
    fun getAlarm(haId: String): Long
    fun setAlarm(haId: String, timestamp: Long)
}
