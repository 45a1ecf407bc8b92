/*
 * Declares one operation that switches a feature on or off by a flag.
 */
package app.adjust2

interface AdjustToggle {
    fun setEnabled(enable: Boolean)
}
