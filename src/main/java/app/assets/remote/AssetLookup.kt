package app.assets.remote

import com.telvivel.welvirix.app.model.dao.GlobalAsset

interface AssetLookup {

    /**
     * country defaults to null, which GlobalAssetLookup treats as no country restriction.
     */
    fun findAsset(key: String, country: String? = null): GlobalAsset?

}
