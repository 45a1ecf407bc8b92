/*
 * Carries the pod planting screen's two navigation arguments, a pod id and an identifier string,
 * and moves them in and out of a Bundle or a SavedStateHandle under the keys "selectedPodId" and
 * "haIdentifier". toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle. Both readers throw IllegalArgumentException for a missing key or a null
 * identifier, since neither argument has a default.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PodPlantingFragmentArgs(val selectedPodId: Int, val haIdentifier: String) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("selectedPodId", this.selectedPodId)
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["selectedPodId"] = this.selectedPodId
        result["haIdentifier"] = this.haIdentifier
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PodPlantingFragmentArgs {
            // Sets this class's loader on the bundle before any values are read from it.
            bundle.setClassLoader(PodPlantingFragmentArgs::class.java.classLoader)
            val __selectedPodId : Int
            if (bundle.containsKey("selectedPodId")) {
                // getInt returns a primitive, so unlike the handle reader there is no null case to
                // reject.
                __selectedPodId = bundle.getInt("selectedPodId")
            } else {
                throw IllegalArgumentException("Required argument \"selectedPodId\" is missing and does not have an android:defaultValue")
            }
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but holds null still fails, because the property is
                // non-null.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return PodPlantingFragmentArgs(__selectedPodId, __haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PodPlantingFragmentArgs {
            val __selectedPodId : Int?
            if (savedStateHandle.contains("selectedPodId")) {
                // The handle stores boxed values, so a key mapped to null has to be rejected
                // explicitly.
                __selectedPodId = savedStateHandle.get<Int?>("selectedPodId")
                if (__selectedPodId == null) {
                    throw IllegalArgumentException("Argument \"selectedPodId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedPodId\" is missing and does not have an android:defaultValue")
            }
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle.get<String?>("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            // After the null checks, both locals smart-cast to non-null types for the constructor.
            return PodPlantingFragmentArgs(__selectedPodId, __haIdentifier)
        }
    }
}
