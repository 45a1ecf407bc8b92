package store

/**
 * The source of DefaultQuareTix, the presence use cases' repository: the presence manager, whose
 * discovery deselecting an appliance starts and selecting it stops; selectedHaId is its status.
 */
interface ApplianceStore {
    val selectedHaId: String
    fun select(haId: String)
    fun deselect(haId: String)
}
