/*
 * Splits area into two rectangle sets, vacuumed and not vacuumed; value-equal rectangles appear
 * once per set.
 */
package floorplan

data class CleaningGridData(
    val vacuumed: Set<Rect>,
    val notVacuumed: Set<Rect>
)
