/*
 * Single-method interface that supplies an elevation value and can be written as a lambda.
 */
package app.ui.elevation

fun interface ElevationProvider {
    fun getElevation(): Float
}
