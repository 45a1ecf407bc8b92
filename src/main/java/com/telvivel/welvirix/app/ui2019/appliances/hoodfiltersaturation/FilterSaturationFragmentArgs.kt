/*
 * Holds the one required string argument, "haIdentifier", for a navigation destination and
 * converts it to and from a Bundle or a SavedStateHandle under that same key. Both factory methods
 * reject a missing key and a null value with IllegalArgumentException, so every instance they
 * return carries a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FilterSaturationFragmentArgs(
    val haIdentifier: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", haIdentifier)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", haIdentifier)
        return result
    }

    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterSaturationFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it, so
            // unparcelling looks up classes through the app's loader.
            bundle.classLoader = FilterSaturationFragmentArgs::class.java.classLoader
            // A key that is present but holds null passes this check and is caught by the null
            // check below, which gives a different message.
            if (!bundle.containsKey("haIdentifier")) {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            } else {
                val haIdentifier = bundle.getString("haIdentifier")
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                } else {
                    return FilterSaturationFragmentArgs(haIdentifier)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FilterSaturationFragmentArgs {
            // Same two-step check as fromBundle: a missing key and a stored null value fail
            // separately.
            if (!savedStateHandle.contains("haIdentifier")) {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            } else {
                val haIdentifier = savedStateHandle.get<String>("haIdentifier")
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                } else {
                    return FilterSaturationFragmentArgs(haIdentifier)
                }
            }
        }
    }
}
