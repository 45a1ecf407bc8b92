/*
 * Immutable key/value record with an optional country that defaults to null.
 */
package app.asset

data class DGlobalAsset(
    val key: String,
    val value: String,
    val country: String? = null
)
