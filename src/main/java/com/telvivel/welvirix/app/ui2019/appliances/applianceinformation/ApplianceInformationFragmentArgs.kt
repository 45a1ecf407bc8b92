package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Carries the one required, non-null haIdentifier; every read and write uses the same
 * "haIdentifier" key, so a rename must touch all four methods.
 */
data class ApplianceInformationFragmentArgs(
    val haIdentifier: String,
) : NavArgs {
    // Converts this NavArgs to a Bundle that can be read by other
    // destinations
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    // Converts this NavArgs to a SavedStateHandle that can be read
    // by other destinations
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        return result
    }

    companion object {
        // A utility function that lets other destinations
        // read a Bundle into new Args
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceInformationFragmentArgs {
            // Set before reading so the bundle unpacks its values with this class's class loader.
            bundle.classLoader = ApplianceInformationFragmentArgs::class.java.classLoader
            // An absent key throws, since no default value exists.
            if (!bundle.containsKey("haIdentifier")) {
                throw IllegalArgumentException(
                    "Required argument \"haIdentifier\" is missing and " +
                        "does not have an android:defaultValue",
                )
            }
            val haIdentifier: String
            // A key that is present with a null value also throws.
            haIdentifier = bundle.getString("haIdentifier") ?: (
                throw IllegalArgumentException(
                    "Argument \"haIdentifier\" is marked as non-null but was passed a null value.",
                )
                )
            return ApplianceInformationFragmentArgs(haIdentifier)
        }

        // A utility function that lets other destinations
        // read a SavedStateHandle into new Args
        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle,
        ): ApplianceInformationFragmentArgs {
            // Applies the same rules as fromBundle: an absent key or a null value throws.
            if (savedStateHandle.contains("haIdentifier")) {
                val haIdentifier: String?
                haIdentifier = savedStateHandle["haIdentifier"]
                if (haIdentifier == null) {
                    throw IllegalArgumentException(
                        "Argument \"haIdentifier\" is marked as non-null " +
                            "but was passed a null value",
                    )
                }
                return ApplianceInformationFragmentArgs(haIdentifier)
            } else {
                throw IllegalArgumentException(
                    "Required argument \"haIdentifier\" is missing and " +
                        "does not have an android:defaultValue",
                )
            }
        }
    }
}
