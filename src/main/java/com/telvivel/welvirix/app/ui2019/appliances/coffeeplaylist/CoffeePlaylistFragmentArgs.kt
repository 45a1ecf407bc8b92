/*
 * Holds the two required arguments of the coffee playlist destination. It writes them to a Bundle
 * or a SavedStateHandle under the keys "haIdentifier" and "cameFromDash", and reads them back from
 * either. Readers throw IllegalArgumentException when a key is absent or the value under it is
 * null. Writing and then reading back gives an equal instance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class CoffeePlaylistFragmentArgs(
    val haIdentifier: String,
    val cameFromDash: Boolean
) : NavArgs {
    /**
     * The key strings must stay identical to those checked in fromBundle and fromSavedStateHandle.
     * Otherwise reading back fails with a missing-argument error.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        result.putBoolean("cameFromDash", this.cameFromDash)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haIdentifier"] = this.haIdentifier
        result["cameFromDash"] = this.cameFromDash
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoffeePlaylistFragmentArgs {
            // The class loader is set before any value is read, so Bundle contents are resolved
            // with this class's loader.
            bundle.classLoader = CoffeePlaylistFragmentArgs::class.java.classLoader
            val haIdentifier: String

            // A key that is present but holds null is reported separately from a key that is
            // missing.
            if (bundle.containsKey("haIdentifier")) {
                haIdentifier = bundle.getString("haIdentifier")
                    ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            // getBoolean returns false for an absent key. This containsKey check is what turns a
            // missing flag into an error instead of a silent false.
            return if (bundle.containsKey("cameFromDash")) {
                CoffeePlaylistFragmentArgs(haIdentifier, bundle.getBoolean("cameFromDash"))
            } else {
                throw IllegalArgumentException("Required argument \"cameFromDash\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CoffeePlaylistFragmentArgs {
            val haIdentifier: String?
            if (savedStateHandle.contains("haIdentifier")) {
                haIdentifier = savedStateHandle["haIdentifier"]
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return if (savedStateHandle.contains("cameFromDash")) {
                // The flag is read as Boolean?, so a stored null is caught here. fromBundle has no
                // such check, because getBoolean returns a primitive.
                val cameFromDash: Boolean? = savedStateHandle["cameFromDash"]
                if (cameFromDash == null) {
                    throw IllegalArgumentException("Argument \"cameFromDash\" of type boolean does not support null values")
                } else {
                    CoffeePlaylistFragmentArgs(haIdentifier, cameFromDash)
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameFromDash\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
