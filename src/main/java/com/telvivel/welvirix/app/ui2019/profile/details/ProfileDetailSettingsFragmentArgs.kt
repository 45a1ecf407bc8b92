/*
 * Carries the navigation arguments for the profile detail settings screen. It converts them to and
 * from a Bundle or a SavedStateHandle under the same three keys. Only profileSettingsType is
 * required, and both readers throw IllegalArgumentException when it is absent. The other two fall
 * back to null and false, matching the constructor defaults.
 */
package com.telvivel.welvirix.app.ui2019.profile.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProfileDetailSettingsFragmentArgs(
    val profileSettingsType: Int,
    val haIdentifier: String? = null,
    val cameFromNotificationCenter: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("profileSettingsType", this.profileSettingsType)
        // The key is written even when haIdentifier is null, so containsKey is true on the way
        // back and getString returns null.
        result.putString("haIdentifier", this.haIdentifier)
        result.putBoolean("cameFromNotificationCenter", this.cameFromNotificationCenter)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("profileSettingsType", this.profileSettingsType)
        result.set("haIdentifier", this.haIdentifier)
        result.set("cameFromNotificationCenter", this.cameFromNotificationCenter)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileDetailSettingsFragmentArgs {
            // Sets this class's loader on the bundle before any read, so that values unparcelled
            // from it can resolve the app's classes.
            bundle.setClassLoader(ProfileDetailSettingsFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("profileSettingsType")) {
                throw IllegalArgumentException("Required argument \"profileSettingsType\" is missing and does not have an android:defaultValue")
            }
            val profileSettingsType = bundle.getInt("profileSettingsType")
            val haIdentifier: String? =
                if (bundle.containsKey("haIdentifier")) bundle.getString("haIdentifier") else null
            val cameFromNotificationCenter: Boolean =
                if (bundle.containsKey("cameFromNotificationCenter")) bundle.getBoolean("cameFromNotificationCenter") else false
            return ProfileDetailSettingsFragmentArgs(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileDetailSettingsFragmentArgs {
            if (!savedStateHandle.contains("profileSettingsType")) {
                throw IllegalArgumentException("Required argument \"profileSettingsType\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null still fails here, because an Int argument
            // cannot be null.
            val profileSettingsType = savedStateHandle.get<Int>("profileSettingsType")
                ?: throw IllegalArgumentException("Argument \"profileSettingsType\" of type integer does not support null values")
            val haIdentifier: String? =
                if (savedStateHandle.contains("haIdentifier")) savedStateHandle.get<String>("haIdentifier") else null
            val cameFromNotificationCenter: Boolean
            if (savedStateHandle.contains("cameFromNotificationCenter")) {
                // Unlike haIdentifier, a present key holding null is rejected rather than falling
                // back to false.
                cameFromNotificationCenter = savedStateHandle.get<Boolean>("cameFromNotificationCenter")
                    ?: throw IllegalArgumentException("Argument \"cameFromNotificationCenter\" of type boolean does not support null values")
            } else {
                cameFromNotificationCenter = false
            }
            return ProfileDetailSettingsFragmentArgs(profileSettingsType, haIdentifier, cameFromNotificationCenter)
        }
    }
}
