package store

/**
 * Keeps the haId of the one selected appliance; an empty string when none is selected.
 */
interface ApplianceStore {
    val selectedHaId: String
    fun select(haId: String)
    fun deselect(haId: String)
}
