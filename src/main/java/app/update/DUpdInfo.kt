/*
 * Holds one message string, built from a PresenceModuleInfo by toDUpdInfo.
 */
package app.update

data class DUpdInfo(val message: String)
