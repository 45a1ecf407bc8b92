/*
 * Bundles a grid's width and height with its vacuumed and not-vacuumed rectangle sets.
 */
package floorplan

data class CleaningGrid(
    val width: Int,
    val height: Int,
    val gridData: CleaningGridData
)
