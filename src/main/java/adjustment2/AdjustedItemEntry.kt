/*
 * Holds an item's index, id and visibility, compared by value as a data class.
 */
package adjustment2

data class AdjustedItemEntry(
    val index: Int,
    val id: String,
    val isVisible: Boolean
)
