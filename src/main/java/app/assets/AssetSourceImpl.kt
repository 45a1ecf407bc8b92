package app.assets

import com.telvivel.welvirix.app.model.dao.GlobalAsset
import app.assets.remote.AssetLookup

class AssetSourceImpl(private val globalAssetSource: AssetLookup) : AssetSource {
  override fun getAsset(key: String, country: String?): GlobalAsset? {
    // Passes country through as given, null included; no fallback happens here.
    return globalAssetSource.findAsset(key, country)
  }
}
