/*
 * Names the platform as Android plus the running SDK level, such as "Android 34".
 */
package app.config

import android.os.Build

class AndroidPlatform: PlatformInfo {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
