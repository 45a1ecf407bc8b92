package app.assets2

import com.telvivel.welvirix.app.model.dao.GlobalAsset
import app.assets.AssetSource

class AssetProviderImpl (private val globalAssetRepo: AssetSource): AssetProvider {
    /**
     * Delegates directly, with no fallback when the country lookup finds nothing.
     */
    override fun findAsset(key: String, country: String?): GlobalAsset? {
        return globalAssetRepo.getAsset(key = key, country = country)
    }

}
