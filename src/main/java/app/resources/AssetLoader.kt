/*
 * Declares reading the asset at a path as raw bytes.
 */
package app.resources

interface AssetLoader {
    fun loadAsset(path: String): ByteArray
}
