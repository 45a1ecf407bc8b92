/*
 * Carries vib and pseudoVib into the scrollable SAP guidance screen. Both keys are required even
 * though both values may be null. A key that is present with a null value is accepted, and a key
 * that is absent throws IllegalArgumentException.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupSAPGuidanceScrollableFragmentArgs(
    val vib: String?,
    val pseudoVib: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString stores a key even when the value is null, so toBundle followed by fromBundle
        // always succeeds, including when both values are null.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["vib"] = this.vib
        result["pseudoVib"] = this.pseudoVib
        return result
    }

    override fun toString(): String {
        return "SetupSAPGuidanceScrollableFragmentArgs(vib=$vib, pseudoVib=$pseudoVib)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupSAPGuidanceScrollableFragmentArgs {
            bundle.setClassLoader(SetupSAPGuidanceScrollableFragmentArgs::class.java.classLoader)
            val __vib: String?
            if (bundle.containsKey("vib")) {
                __vib = bundle.getString("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }

            val __pseudoVib: String?
            if (bundle.containsKey("pseudoVib")) {
                __pseudoVib = bundle.getString("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupSAPGuidanceScrollableFragmentArgs(__vib, __pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            SetupSAPGuidanceScrollableFragmentArgs {
            val __vib: String?
            if (savedStateHandle.contains("vib")) {
                __vib = savedStateHandle.get<String?>("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val __pseudoVib: String?
            if (savedStateHandle.contains("pseudoVib")) {
                __pseudoVib = savedStateHandle.get<String?>("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupSAPGuidanceScrollableFragmentArgs(__vib, __pseudoVib)
        }
    }
}
