/*
 * Implements AssetSource by passing each key and country straight to AssetLookup.findAsset and
 * returning its result, null included, unchanged.
 */
package app.assets

import app.asset.DGlobalAsset
import app.assets.remote.AssetLookup

class AssetSourceImpl(private val globalAssetSource: AssetLookup) : AssetSource {
  override fun getAsset(key: String, country: String?): DGlobalAsset? {
    return globalAssetSource.findAsset(key, country)
  }
}
