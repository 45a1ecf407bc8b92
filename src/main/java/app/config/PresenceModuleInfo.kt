/*
 * Builds a three-line summary from the platform name and version, both read once at construction.
 */
package app.config

class PresenceModuleInfo {
    private val platform = PlatformFactory.createPlatform()
    private val version = PresenceConfig.getVersion()

    fun describe(): String {
        return "User Presence Detection module info:\nPlatform: ${platform.name}\nVersion: $version"
    }
}
