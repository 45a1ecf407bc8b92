/*
 * Defines a single read-only string value that implementations must supply.
 */
package app.value

interface KeyVisualImageState {

    val value: String
}
