/*
 * Answers asset lookups by passing key and country straight to the injected AssetSource.
 */
package app.assets2

import app.asset.DGlobalAsset
import app.assets.AssetSource

class AssetProviderImpl (private val globalAssetRepo: AssetSource): AssetProvider {
    override fun findAsset(key: String, country: String?): DGlobalAsset? {
        return globalAssetRepo.getAsset(key = key, country = country)
    }

}
