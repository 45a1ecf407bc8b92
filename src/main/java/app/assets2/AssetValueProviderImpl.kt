/*
 * Looks up an asset through AssetSource and returns only its value, or null when no asset is
 * found.
 */
package app.assets2

import app.assets.AssetSource

class AssetValueProviderImpl (private val globalAssetRepo: AssetSource): AssetValueProvider {
    override fun findAssetValue(key: String, country: String?): String? {
        return globalAssetRepo.getAsset(key = key, country = country)?.value
    }

}
