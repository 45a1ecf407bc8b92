/*
 * Converts one required string, haIdentifier, between a typed value object and the Bundle or
 * SavedStateHandle used by navigation. toBundle and toSavedStateHandle write it under the key
 * "haIdentifier", and fromBundle and fromSavedStateHandle read that same key back, so a round trip
 * through either container gives an equal instance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * As a data class, two instances are equal exactly when their haIdentifier strings are equal.
 */
data class ApplianceVideosFragmentArgs(

        val haIdentifier: String

) : NavArgs {

    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("haIdentifier", this.haIdentifier)
        return __result
    }


    @Suppress("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("haIdentifier", this.haIdentifier)
        return __result
    }

    companion object {
        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): ApplianceVideosFragmentArgs {
            bundle.setClassLoader(ApplianceVideosFragmentArgs::class.java.classLoader)
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but maps to null fails here, with a message separate from
                // the missing-key case below. Either way, no instance is built.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceVideosFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceVideosFragmentArgs {
            // This mirrors fromBundle with the same two failure checks, except that no class
            // loader is set.
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceVideosFragmentArgs(__haIdentifier)
        }
    }
}
