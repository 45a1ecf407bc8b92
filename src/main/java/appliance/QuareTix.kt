/*
 * Selects, deselects and reads the single currently selected appliance id.
 */
package appliance

interface QuareTix {
    fun select(haId: String)
    fun deselect(haId: String)
    fun getSelectedHaId(): String
}
