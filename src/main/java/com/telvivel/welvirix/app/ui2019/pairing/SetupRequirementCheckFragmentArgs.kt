package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the setup requirement check screen.
 */
data class SetupRequirementCheckFragmentArgs(
    val vib: String?,
    val pseudoVib: String?,
    val instructionCategories: Array<String>? = null
) : NavArgs {

    /**
     * Serializes referenced Navigation Arguments into a Bundle for use by the Navigation Component.
     * @return a Bundle containing the arguments referenced by this NavArgs
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // A null array is stored as a present key with a null value. fromBundle then reads it back
        // as null, not as absent.
        result.putStringArray("instructionCategories", this.instructionCategories)
        return result
    }

    /**
     * Serializes this SetupRequirementCheckFragmentArgs into a SavedStateHandle for use
     * by the Navigation Component.
     * @return a SavedStateHandle containing the arguments referenced by this NavArgs
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["vib"] = this.vib
        result["pseudoVib"] = this.pseudoVib
        // The same keys as toBundle, so either form can be turned back into equal arguments.
        result["instructionCategories"] = this.instructionCategories
        return result
    }

    companion object {
        /**
         * Reconstructs an instance of this NavArgs from a Bundle and
         * should be structured for use by the Navigation Component.
         * @param bundle a Bundle containing the arguments referenced by this NavArgs
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupRequirementCheckFragmentArgs {
            // Set before any read so that unparcelling the bundle resolves classes through this
            // app's class loader.
            bundle.setClassLoader(SetupRequirementCheckFragmentArgs::class.java.classLoader)
            // Required means the key must exist. A stored null is accepted, and only a missing key
            // throws.
            val __vib : String?
            if (bundle.containsKey("vib")) {
                __vib = bundle.getString("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            // pseudoVib is checked after vib, so when both are missing the error names vib.
            val __pseudoVib : String?
            if (bundle.containsKey("pseudoVib")) {
                __pseudoVib = bundle.getString("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            // This is the only optional argument. When absent it becomes null, the same as the
            // constructor default.
            val __instructionCategories : Array<String>?
            if (bundle.containsKey("instructionCategories")) {
                __instructionCategories = bundle.getStringArray("instructionCategories")
            } else {
                __instructionCategories = null
            }
            // A data class compares arrays by reference. Two instances read from equal bundles are
            // therefore unequal unless instructionCategories is null in both.
            return SetupRequirementCheckFragmentArgs(__vib, __pseudoVib, __instructionCategories)
        }

        /**
         * Reconstructs an instance of this NavArgs from a SavedStateHandle and
         * should be structured for use by the Navigation Component.
         * @param savedStateHandle a SavedStateHandle containing the arguments referenced by this NavArgs
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SetupRequirementCheckFragmentArgs {
            // Same rule as fromBundle: contains checks for the key, so a stored null passes and
            // only a missing key throws.
            val __vib : String?
            if (savedStateHandle.contains("vib")) {
                __vib = savedStateHandle["vib"]
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val __pseudoVib : String?
            if (savedStateHandle.contains("pseudoVib")) {
                __pseudoVib = savedStateHandle["pseudoVib"]
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            val __instructionCategories : Array<String>?
            if (savedStateHandle.contains("instructionCategories")) {
                // The stored value is read without a type check. Whatever was put under this key
                // is returned as Array<String>?.
                __instructionCategories = savedStateHandle["instructionCategories"]
            } else {
                __instructionCategories = null
            }
            return SetupRequirementCheckFragmentArgs(__vib, __pseudoVib, __instructionCategories)
        }
    }
}
