/*
 * Looks up a global asset by key, optionally narrowed by country.
 */
package app.assets.remote

import app.asset.DGlobalAsset

interface AssetLookup {

    fun findAsset(key: String, country: String? = null): DGlobalAsset?

}
