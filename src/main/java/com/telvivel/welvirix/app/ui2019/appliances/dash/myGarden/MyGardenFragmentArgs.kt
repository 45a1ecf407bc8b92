/*
 * Carries the navigation arguments for the my-garden screen, with a required haIdentifier and an
 * optional selectedPodId that defaults to -1. Arguments can be written to a Bundle or a
 * SavedStateHandle and read back from either. Both paths use the same keys "haIdentifier" and
 * "selectedPodId", so a value written by one method reads back through the matching from-method.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyGardenFragmentArgs(
    val haIdentifier: String,
    val selectedPodId: Int = -1,
) : NavArgs {
    /**
     * The keys written here must match the ones fromBundle reads. For example,
     * MyGardenFragmentArgs("x") comes back from fromBundle with selectedPodId -1.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("selectedPodId", this.selectedPodId)
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    /**
     * Mirrors toBundle with the same keys, so the result can be passed to fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["selectedPodId"] = this.selectedPodId
        result["haIdentifier"] = this.haIdentifier
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyGardenFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = MyGardenFragmentArgs::class.java.classLoader
            val haIdentifier : String
            // A missing key falls back to the declared default of -1.
            val selectedPodId : Int = if (bundle.containsKey("selectedPodId")) {
                bundle.getInt("selectedPodId")
            } else {
                -1
            }
            // haIdentifier has no default, so a missing key and a null value both throw
            // IllegalArgumentException.
            if (bundle.containsKey("haIdentifier")) {
                haIdentifier = bundle.getString("haIdentifier") ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return MyGardenFragmentArgs(haIdentifier, selectedPodId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MyGardenFragmentArgs {
            val haIdentifier : String?
            val selectedPodId : Int
            // Unlike the Bundle path, a present but null selectedPodId is rejected rather than
            // replaced by a default. Only a missing key gives -1.
            if (savedStateHandle.contains("selectedPodId")) {
                selectedPodId = savedStateHandle["selectedPodId"] ?: throw IllegalArgumentException("Argument \"selectedPodId\" of type integer does not support null values")
            } else {
                selectedPodId = -1
            }
            // The null check narrows haIdentifier from String? to String for the constructor call
            // below.
            if (savedStateHandle.contains("haIdentifier")) {
                haIdentifier = savedStateHandle["haIdentifier"]
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return MyGardenFragmentArgs(haIdentifier, selectedPodId)
        }
    }
}
