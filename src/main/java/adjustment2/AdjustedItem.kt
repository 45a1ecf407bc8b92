/*
 * Pairs an entry's position, id and visibility with the item it describes.
 */
package adjustment2

data class AdjustedItem<T : Identifiable>(
    val entry: AdjustedItemEntry,
    val adjustable: T
)
