/*
 * Carries the two required string arguments, haId and plantId, for the plant details destination,
 * and converts them to and from a Bundle or a SavedStateHandle. The writers toBundle and
 * toSavedStateHandle store both values under the same literal keys that fromBundle and
 * fromSavedStateHandle read back, so any key change must be made in all four places. Reading fails
 * fast with IllegalArgumentException rather than producing an instance with a missing or null id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PlantDetailsFragmentArgs(
    val haId: String,
    val plantId: String,
) : NavArgs {
    /**
     * Both values are non-null properties, so the bundle written here always passes the null
     * checks in fromBundle.
     */
    fun toBundle() = Bundle().apply {
        putString("haId", haId)
        putString("plantId", plantId)
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        this["haId"] = haId
        this["plantId"] = plantId
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlantDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = PlantDetailsFragmentArgs::class.java.classLoader
            val __haId : String?
            if (bundle.containsKey("haId")) {
                __haId = bundle.getString("haId")
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __plantId : String?
            if (bundle.containsKey("plantId")) {
                __plantId = bundle.getString("plantId")
                if (__plantId == null) {
                    throw IllegalArgumentException("Argument \"plantId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"plantId\" is missing and does not have an android:defaultValue")
            }
            // Reaching this point means both ids were present and non-null, which the non-null
            // constructor parameters require.
            return PlantDetailsFragmentArgs(
                __haId,
                __plantId,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlantDetailsFragmentArgs {
            val __haId : String?
            if (savedStateHandle.contains("haId")) {
                // The value is read with the declared type String?, so the stored entry is
                // expected to be a string.
                __haId = savedStateHandle["haId"]
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __plantId : String?
            if (savedStateHandle.contains("plantId")) {
                __plantId = savedStateHandle["plantId"]
                if (__plantId == null) {
                    throw IllegalArgumentException("Argument \"plantId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"plantId\" is missing and does not have an android:defaultValue")
            }
            return PlantDetailsFragmentArgs(
                __haId,
                __plantId,
            )
        }
    }
}
