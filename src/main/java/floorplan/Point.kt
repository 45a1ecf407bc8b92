/*
 * Integer x/y coordinate, compared by value as a data class.
 */
package floorplan

data class Point(val x: Int, val y: Int)
