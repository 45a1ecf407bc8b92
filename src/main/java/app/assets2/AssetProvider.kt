/*
 * Declares lookup of a global asset by key and optional country.
 */
package app.assets2

import app.asset.DGlobalAsset

interface AssetProvider {
    fun findAsset(key: String, country: String? = null): DGlobalAsset?
}
