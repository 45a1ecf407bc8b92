/*
 * Synchronous, non-null boolean flag lookup keyed by appliance id, with no observation.
 */
package app.homeappliance

interface HaFlagProvider {
    fun getFlag(haId: String): Boolean
}
