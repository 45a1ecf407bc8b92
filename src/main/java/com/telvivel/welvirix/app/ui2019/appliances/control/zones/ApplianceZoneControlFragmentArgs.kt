/*
 * Carries the arguments for the appliance zone control screen and moves them to and from a Bundle
 * or a SavedStateHandle under the fixed keys "haIdentifier", "sectionId" and "favoriteId". The two
 * to-methods write every field, and the two from-methods read them back, requiring haIdentifier
 * and letting the other two default to null. A round trip through either container yields an equal
 * instance, since all three fields are strings compared by value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.zones

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * haIdentifier is the only required argument; sectionId and favoriteId default to null when the
 * caller omits them.
 */
data class ApplianceZoneControlFragmentArgs(
    val haIdentifier: String,
    val sectionId: String? = null,
    val favoriteId: String? = null
) :
    NavArgs {
    fun toBundle(): Bundle {
        // All three keys are always written, even when sectionId or favoriteId is null, so the
        // receiving side finds the key present with a null value.
        val __outBundle__ = Bundle()
        __outBundle__.putString("haIdentifier", this.haIdentifier)
        __outBundle__.putString("sectionId", this.sectionId)
        __outBundle__.putString("favoriteId", this.favoriteId)
        return __outBundle__
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle__ = SavedStateHandle()
        __outSavedStateHandle__.set("haIdentifier", this.haIdentifier)
        __outSavedStateHandle__.set("sectionId", this.sectionId)
        __outSavedStateHandle__.set("favoriteId", this.favoriteId)
        return __outSavedStateHandle__
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceZoneControlFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = ApplianceZoneControlFragmentArgs::class.java.classLoader
            val __haIdentifier: String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __sectionId: String?
            if (bundle.containsKey("sectionId")) {
                __sectionId = bundle.getString("sectionId")
            } else {
                __sectionId = null
            }
            val __favoriteId: String?
            if (bundle.containsKey("favoriteId")) {
                __favoriteId = bundle.getString("favoriteId")
            } else {
                __favoriteId = null
            }
            return ApplianceZoneControlFragmentArgs(__haIdentifier, __sectionId, __favoriteId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ApplianceZoneControlFragmentArgs {
            // These checks mirror fromBundle, reading from the SavedStateHandle instead of the
            // bundle.
            val __haIdentifier: String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __sectionId: String?
            if (savedStateHandle.contains("sectionId")) {
                __sectionId = savedStateHandle["sectionId"]
            } else {
                __sectionId = null
            }
            val __favoriteId: String?
            if (savedStateHandle.contains("favoriteId")) {
                __favoriteId = savedStateHandle["favoriteId"]
            } else {
                __favoriteId = null
            }
            return ApplianceZoneControlFragmentArgs(__haIdentifier, __sectionId, __favoriteId)
        }
    }
}
