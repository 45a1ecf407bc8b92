/*
 * A contract for producing a readable text summary of toggles.
 */
package app.toggles

interface ToggleDescriber {
    fun describe(): String
}
