/*
 * Carries the one required appliance identifier to the learning-dishwasher adjustment screen. It
 * converts the identifier to and from a Bundle and a SavedStateHandle, both under the
 * "haIdentifier" key. Both readers throw IllegalArgumentException when the key is absent or its
 * value is null; there is no default value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LearningDishwasherAdjustmentFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haIdentifier"] = this.haIdentifier
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LearningDishwasherAdjustmentFragmentArgs {
            // Sets the loader the bundle uses when it unparcels its contents, before any value is
            // read.
            bundle.classLoader = LearningDishwasherAdjustmentFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return LearningDishwasherAdjustmentFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LearningDishwasherAdjustmentFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // This generic get infers String? from the declared type; a stored null comes back
                // as null and is rejected below.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return LearningDishwasherAdjustmentFragmentArgs(__haIdentifier)
        }
    }
}
