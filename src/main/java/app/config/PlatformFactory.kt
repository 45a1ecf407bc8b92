/*
 * Creates platform info; each call returns a new AndroidPlatform instance.
 */
package app.config

object PlatformFactory {
    fun createPlatform(): PlatformInfo {
        return AndroidPlatform()
    }
}
