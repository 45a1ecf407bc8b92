/*
 * Carries the four navigation arguments of the tip details screen and converts them to and from a
 * Bundle and a SavedStateHandle. Both directions use the same four string keys, which equal the
 * property names, so a value written by toBundle or toSavedStateHandle is read back by the
 * matching from function. Only podId is optional and falls back to "0". tipId and both flags must
 * be present, or reading them throws IllegalArgumentException. For example, the arguments ("42",
 * true, false) pass through toBundle and fromBundle with podId "0" and come back equal, since this
 * is a data class.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * podId comes last so that it can take its default. The from functions pass all four values by
 * position in this order, so reordering the properties would swap values of the same type, such as
 * the two Boolean flags.
 */
data class DalnoMexTipDetailsFragmentArgs(
    val tipId: String,
    val cameFromMyGarden: Boolean,
    val cameFromPlantDetails: Boolean,
    val podId: String = "0"
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        // podId is always written, even when it holds the default "0", so a bundle built here
        // never relies on the reader's fallback.
        val result = Bundle()
        result.putString("podId", this.podId)
        result.putString("tipId", this.tipId)
        result.putBoolean("cameFromMyGarden", this.cameFromMyGarden)
        result.putBoolean("cameFromPlantDetails", this.cameFromPlantDetails)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("podId", this.podId)
        result.set("tipId", this.tipId)
        result.set("cameFromMyGarden", this.cameFromMyGarden)
        result.set("cameFromPlantDetails", this.cameFromPlantDetails)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DalnoMexTipDetailsFragmentArgs {
            // Points the bundle at this class's class loader before any get call, so values are
            // unparcelled with the app's loader.
            bundle.classLoader =
                DalnoMexTipDetailsFragmentArgs::class.java.classLoader
            val __podId: String
            // A key that is present but holds null throws instead of taking the default, so a
            // missing key and a null value are handled differently.
            if (bundle.containsKey("podId")) {
                __podId = bundle.getString("podId") ?: throw IllegalArgumentException("Argument \"podId\" is marked as non-null but was passed a null value.")
            } else {
                __podId = "0"
            }
            val __tipId : String
            if (bundle.containsKey("tipId")) {
                __tipId = bundle.getString("tipId") ?: throw IllegalArgumentException("Argument \"tipId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"tipId\" is missing and does not have an android:defaultValue")
            }

            val __cameFromMyGarden: Boolean
            if (bundle.containsKey("cameFromMyGarden")) {
                // Bundle.getBoolean returns false when the key maps to a non-Boolean value, so the
                // containsKey check is the only guard on this flag.
                __cameFromMyGarden = bundle.getBoolean("cameFromMyGarden")
            } else {
                throw IllegalArgumentException("Required argument \"cameFromMyGarden\" is missing and does not have an android:defaultValue")
            }
            val __cameFromPlantDetails: Boolean
            if (bundle.containsKey("cameFromPlantDetails")) {
                __cameFromPlantDetails = bundle.getBoolean("cameFromPlantDetails")
            } else {
                throw IllegalArgumentException("Required argument \"cameFromPlantDetails\" is missing and does not have an android:defaultValue")
            }
            return DalnoMexTipDetailsFragmentArgs(__tipId, __cameFromMyGarden, __cameFromPlantDetails, __podId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DalnoMexTipDetailsFragmentArgs {
            // Mirrors fromBundle without the class loader step, reading the same keys with the
            // same default and the same required arguments.
            val __podId : String
            if (savedStateHandle.contains("podId")) {
                __podId = savedStateHandle.get<String?>("podId") ?: throw IllegalArgumentException("Argument \"podId\" is marked as non-null but was passed a null value")
            } else {
                __podId = "0"
            }
            val __tipId : String?
            if (savedStateHandle.contains("tipId")) {
                __tipId = savedStateHandle.get<String?>("tipId") ?: throw IllegalArgumentException("Argument \"tipId\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"tipId\" is missing and does not have an android:defaultValue")
            }
            val __cameFromMyGarden: Boolean?
            if (savedStateHandle.contains("cameFromMyGarden")) {
                // SavedStateHandle.get returns a nullable boxed value, so unlike the Bundle path,
                // a flag stored as null throws here.
                __cameFromMyGarden = savedStateHandle.get<Boolean?>("cameFromMyGarden") ?: throw IllegalArgumentException("Argument \"cameFromMyGarden\" of type boolean does not support null values")
            } else {
                throw IllegalArgumentException("Required argument \"cameFromMyGarden\" is missing and does not have an android:defaultValue")
            }

            val __cameFromPlantDetails: Boolean?
            if (savedStateHandle.contains("cameFromPlantDetails")) {
                __cameFromPlantDetails = savedStateHandle.get<Boolean?>("cameFromPlantDetails") ?: throw IllegalArgumentException(
                    "Argument \"cameFromPlantDetails\" of type boolean does not support null values"
                )
            } else {
                throw IllegalArgumentException("Required argument \"cameFromPlantDetails\" is missing and does not have an android:defaultValue")
            }
            return DalnoMexTipDetailsFragmentArgs(__tipId, __cameFromMyGarden, __cameFromPlantDetails, __podId)
        }
    }
}
