package app.assets

import com.telvivel.welvirix.app.model.dao.GlobalAsset

/**
 * The null country default lives here; overrides inherit it and cannot redeclare it.
 */
interface AssetSource {
  /** @return GlobalAsset for specified key or null if no assets found */
  fun getAsset(key: String, country: String? = null): GlobalAsset?
}
