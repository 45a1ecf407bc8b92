/*
 * Synchronous accessor that always returns a non-null AppInfo.
 */
package app.account

interface AppInfoProvider {
    fun getAppInfo(): AppInfo
}
