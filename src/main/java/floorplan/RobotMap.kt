/*
 * Holds map width, height and a float resolution with the categorized rectangle sets of GridData.
 */
package floorplan

data class RobotMap(
    val resolution: Float,
    val width: Int,
    val height: Int,
    val gridData: GridData
)
