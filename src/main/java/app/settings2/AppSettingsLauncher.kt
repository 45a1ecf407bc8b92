package app.settings2

import android.app.Activity

/**
 * Opens the system's settings page of an app, this app's when no package name is given.
 */
interface AppSettingsLauncher {
    fun openAppSettings(activity: Activity, packageName: String? = null)
}
