/*
 * Implements AssetLoader through readAssetBytes on a ResourceHelper. The helper is fetched from
 * the provider again on every call.
 */
package app.resources

import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider

class ResourceAssetLoader(
    private val resourceHelperProvider: ResourceHelperProvider
) : AssetLoader {
    override fun loadAsset(path: String): ByteArray {
        return resourceHelperProvider.getResourceHelper().readAssetBytes(path)
    }
}
