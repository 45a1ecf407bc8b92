/*
 * Holds the app version with revision, a flavor string, and a flag for targeting the China app
 * store.
 */
package app.account

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
class AppInfo(val appVersionWithRevision: String, val flavor: String, val isAppStoreChinaTarget: Boolean)
