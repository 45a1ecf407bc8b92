/*
 * Carries two nullable string arguments, vib and pseudoVib, and round-trips them through a Bundle
 * or a SavedStateHandle under keys of the same names. toBundle and toSavedStateHandle always write
 * both keys, even for null values. The from-methods require both keys to be present, so an
 * instance written by one method is read back unchanged by its matching counterpart. A key that
 * exists but holds null is accepted and yields null.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupSAPChangeNetworkFragmentArgs(
    val vib: String?,
val pseudoVib: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("vib", this.vib)
        __outBundle.putString("pseudoVib", this.pseudoVib)
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle.set("vib", this.vib)
        __outSavedStateHandle.set("pseudoVib", this.pseudoVib)
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): SetupSAPChangeNetworkFragmentArgs  {
            // The class loader is set before reading, as in
            // SetupPairingFinalFragmentArgs.fromBundle, although both values here are plain
            // strings.
            __bundle.setClassLoader(SetupSAPChangeNetworkFragmentArgs::class.java.classLoader)
            val __arg_vib : String?
            if (__bundle.containsKey("vib")) {
                __arg_vib = __bundle.getString("vib")
            } else {
                // A missing key and a null value are treated differently: only the absence of the
                // key throws, while getString on a present null key returns null.
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not " +
                        "have an android:defaultValue")
            }
            val __arg_pseudoVib : String?
            if (__bundle.containsKey("pseudoVib")) {
                __arg_pseudoVib = __bundle.getString("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not " +
                        "have an android:defaultValue")
            }
            return SetupSAPChangeNetworkFragmentArgs(__arg_vib, __arg_pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): SetupSAPChangeNetworkFragmentArgs {
            val __arg_vib : String?
            if (__savedStateHandle.contains("vib")) {
                // The index operator is SavedStateHandle.get, with its type inferred as String?
                // from the declared target, so a stored null comes back as null.
                __arg_vib = __savedStateHandle["vib"]
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not " +
                        "have an android:defaultValue")
            }
            val __arg_pseudoVib : String?
            if (__savedStateHandle.contains("pseudoVib")) {
                __arg_pseudoVib = __savedStateHandle["pseudoVib"]
            } else {
                // As in fromBundle, the absent key alone triggers this error; a null pseudoVib
                // stored by toSavedStateHandle does not.
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not " +
                        "have an android:defaultValue")
            }
            return SetupSAPChangeNetworkFragmentArgs(__arg_vib, __arg_pseudoVib)
        }
    }
}
