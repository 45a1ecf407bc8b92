package app.assets

import app.asset.DGlobalAsset

/**
 * The null country default lives here; overrides inherit it and cannot redeclare it.
 */
interface AssetSource {
  /** @return DGlobalAsset for specified key or null if no assets found */
  fun getAsset(key: String, country: String? = null): DGlobalAsset?
}
