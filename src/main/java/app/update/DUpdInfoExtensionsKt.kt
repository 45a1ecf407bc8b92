/*
 * Wraps the module info's describe() text as the message of a DUpdInfo.
 */
package app.update

import app.config.PresenceModuleInfo

fun PresenceModuleInfo.toDUpdInfo(): DUpdInfo = DUpdInfo(describe())
