/*
 * Describes a platform by one readable name string.
 */
package app.config

interface PlatformInfo {
    val name: String
}
