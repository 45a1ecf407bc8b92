/*
 * Opens the system app-details settings screen for a package, falling back to the activity's own
 * package. The intent field is reused, so each call overwrites its action and data.
 */
package app.settings2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.content.ContextCompat

class DefaultAppSettingsLauncher(
    private val intent: Intent = Intent()
) : AppSettingsLauncher {

    override fun openAppSettings(activity: Activity, packageName: String?) {
        intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
        (packageName ?: activity.packageName)?.let {
            intent.data = Uri.fromParts("package", it, null)
        }
        ContextCompat.startActivity(activity, intent, null)
    }
}
