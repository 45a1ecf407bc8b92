/*
 * Declares lookup of only an asset's value string by key.
 */
package app.assets2

interface AssetValueProvider {
    fun findAssetValue(key: String, country: String? = null): String?
}
