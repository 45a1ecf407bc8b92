/*
 * Holds a favorite program for one appliance: its id, name, command string and appliance id, two
 * flags, and an optional creation date, slot, color and group. The creation date defaults to 0 and
 * the slot and color default to null. Each Alias property returns its matching field unchanged.
 */
package favorite.program

data class DFavoriteProgram(
    val id: String,
    val name: String,
    val commandString: String,
    val haId: String,
    val showOnHome: Boolean,
    val isHaFavorite: Boolean,
    val creationDate: Long = 0,
    val slot: String? = null,
    val color: String? = null,
    val groupKey: String?,
    val groupName: String?
) {
    val idAlias: String get() = id
    val nameAlias: String get() = name
    val commandStringAlias: String get() = commandString
    val haIdAlias: String get() = haId
    val showOnHomeAlias: Boolean get() = showOnHome
    val isHaFavoriteAlias: Boolean get() = isHaFavorite
    val creationDateAlias: Long get() = creationDate
    val slotAlias: String? get() = slot
    val colorAlias: String? get() = color
    val groupKeyAlias: String? get() = groupKey
    val groupNameAlias: String? get() = groupName
}
