/*
 * Callback that receives a single haId string.
 */
package listeners

interface HaIdListener {
    fun handleHaId(haId: String)
}
