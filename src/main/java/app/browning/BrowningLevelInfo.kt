/*
 * Holds current and target browning levels; only the current value is nullable.
 */
package app.browning

data class BrowningLevelInfo(val currentBrowningLevel: String, val currentBrowningLevelValue: String?, val targetBrowningLevel: String, val targetBrowningLevelValue: String)
