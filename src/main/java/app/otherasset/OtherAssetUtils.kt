/*
 * Checks whether an asset's data reads "true", ignoring letter case.
 */
package app.otherasset

internal fun DOtherAsset.isDataTrue(): Boolean {
    return this.data.isNotEmpty() && this.data.lowercase() == "true"
}
