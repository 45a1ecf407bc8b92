/*
 * Maps exactly two key strings to the same drawable resource, writing a debug log line on each
 * match, and returns null for any other key.
 */
package app.dorleria

import androidx.annotation.DrawableRes
import com.telvivel.welvirix.android.release.R
import app.logging2.loggerOf

class DorleRiaChecker {

    /**
     * Matching compares the whole string exactly, so case and spacing must agree.
     */
    @DrawableRes
    fun lookupDorleRia(key: String): Int? =
        when (key) {
            "BSH.Common.EnumType.RemoteControlLevel.PermanentRemoteStart" ->
                R.drawable.ic_feature_confirmation.also { loggerOf(this).debug("Image is added to dorleRiaData for key: " + key) }

            "BSH.Common.Setting.Camera.001.Enabled" ->
                R.drawable.ic_feature_confirmation.also { loggerOf(this).debug("Image is added to dorleRiaData for key: " + key) }

            else -> null
        }
}
