package app.assets2

import com.telvivel.welvirix.app.model.dao.GlobalAsset

interface AssetProvider {
    /**
     * country defaults to null and is passed on unchanged.
     */
    fun findAsset(key: String, country: String? = null): GlobalAsset?
}
