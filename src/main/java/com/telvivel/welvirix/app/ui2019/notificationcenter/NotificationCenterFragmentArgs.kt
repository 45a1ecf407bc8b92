/*
 * Carries one boolean navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the same key, cameFromNotificationSettings. Both readers fall back to
 * false when the key is absent, which matches the constructor default, so a round trip through
 * either container returns an equal instance.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class NotificationCenterFragmentArgs(
    val cameFromNotificationSettings: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("cameFromNotificationSettings", this.cameFromNotificationSettings)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["cameFromNotificationSettings"] = this.cameFromNotificationSettings
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationCenterFragmentArgs {
            // The class loader is set before the bundle is read so that it can unmarshal its
            // contents.
            bundle.classLoader = NotificationCenterFragmentArgs::class.java.classLoader
            // A missing key gives false, which is the same value as the constructor default.
            val cameFromNotificationSettings: Boolean = if (bundle.containsKey("cameFromNotificationSettings")) {
                bundle.getBoolean("cameFromNotificationSettings")
            } else {
                false
            }
            return NotificationCenterFragmentArgs(cameFromNotificationSettings)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            NotificationCenterFragmentArgs {
            val cameFromNotificationSettings: Boolean
            if (savedStateHandle.contains("cameFromNotificationSettings")) {
                val savedCameFromNotificationSettings:
                    Boolean? = savedStateHandle["cameFromNotificationSettings"]
                // A key that is present but holds null throws IllegalArgumentException; only an
                // absent key defaults to false.
                require(savedCameFromNotificationSettings != null) {
                    "Argument \"cameFromNotificationSettings\" of type boolean does not support null values"
                }
                cameFromNotificationSettings = savedCameFromNotificationSettings
            } else {
                cameFromNotificationSettings = false
            }
            return NotificationCenterFragmentArgs(cameFromNotificationSettings)
        }
    }
}
