/*
 * Carries the four navigation arguments for the appliance control screen and converts them to and
 * from a Bundle or a SavedStateHandle, using the property names as keys. The two from-functions
 * treat haIdentifier and cameFromDash as required and throw IllegalArgumentException when either
 * key is absent or holds null. sectionId and favoriteId fall back to null whether the key is
 * missing or stored as null. Writing with toBundle and reading with fromBundle (or the
 * SavedStateHandle pair) gives back an equal instance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@Suppress("RedundantVisibilityModifier")
public data class ApplianceControlFragmentArgs(
    public val haIdentifier: String,
    public val cameFromDash: Boolean,
    public val sectionId: String? = null,
    public val favoriteId: String? = null
) : NavArgs {
    /**
     * The optional keys are written even when their values are null, so the key exists with a null
     * value; fromBundle reads that back as null, the same result as a missing key.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        result.putBoolean("cameFromDash", this.cameFromDash)
        result.putString("sectionId", this.sectionId)
        result.putString("favoriteId", this.favoriteId)
        return result
    }

    /**
     * Mirrors toBundle with the same key strings; renaming a key in one place without the others
     * breaks the round trip.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        result.set("cameFromDash", this.cameFromDash)
        result.set("sectionId", this.sectionId)
        result.set("favoriteId", this.favoriteId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ApplianceControlFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.setClassLoader(ApplianceControlFragmentArgs::class.java.getClassLoader())
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but maps to null (for example written with putString(key,
                // null)) is rejected, not only a missing key.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __cameFromDash : Boolean
            if (bundle.containsKey("cameFromDash")) {
                // getBoolean returns false for an absent key, so the containsKey check is the only
                // thing that makes this argument required rather than silently false.
                __cameFromDash = bundle.getBoolean("cameFromDash")
            } else {
                throw IllegalArgumentException("Required argument \"cameFromDash\" is missing and does not have an android:defaultValue")
            }
            val __sectionId : String?
            if (bundle.containsKey("sectionId")) {
                // Absent and present-but-null both end up as null here.
                __sectionId = bundle.getString("sectionId")
            } else {
                __sectionId = null
            }
            val __favoriteId : String?
            if (bundle.containsKey("favoriteId")) {
                __favoriteId = bundle.getString("favoriteId")
            } else {
                __favoriteId = null
            }
            return ApplianceControlFragmentArgs(__haIdentifier, __cameFromDash, __sectionId,
                    __favoriteId)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ApplianceControlFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle.get<String>("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __cameFromDash : Boolean?
            if (savedStateHandle.contains("cameFromDash")) {
                // A SavedStateHandle stores a boxed Boolean, so unlike the Bundle path a null can
                // arrive and has to be rejected explicitly.
                __cameFromDash = savedStateHandle.get<Boolean>("cameFromDash")
                if (__cameFromDash == null) {
                    throw IllegalArgumentException("Argument \"cameFromDash\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameFromDash\" is missing and does not have an android:defaultValue")
            }
            val __sectionId : String?
            if (savedStateHandle.contains("sectionId")) {
                __sectionId = savedStateHandle.get<String>("sectionId")
            } else {
                __sectionId = null
            }
            val __favoriteId : String?
            if (savedStateHandle.contains("favoriteId")) {
                __favoriteId = savedStateHandle.get<String>("favoriteId")
            } else {
                __favoriteId = null
            }
            return ApplianceControlFragmentArgs(__haIdentifier, __cameFromDash, __sectionId,
                    __favoriteId)
        }
    }
}
