/*
 * Carries a fragment's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "vib", "pseudoVib" and "instructionCategories". vib and
 * pseudoVib must be present as keys, though their values may be null. instructionCategories is
 * optional and becomes null when absent. Being a data class with an Array property, equality
 * compares that array by reference.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupAppliancesListFragmentArgs(
  val vib: String?,
  val pseudoVib: String?,
  val instructionCategories: Array<String>? = null
) : NavArgs {
  /**
   * All three keys are written even when their values are null, so fromBundle on the result finds
   * every required key.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    result.putStringArray("instructionCategories", this.instructionCategories)
    return result
  }

  /**
   * Sets every key, including null values, so fromSavedStateHandle accepts the result.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("vib", this.vib)
    result.set("pseudoVib", this.pseudoVib)
    result.set("instructionCategories", this.instructionCategories)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetupAppliancesListFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.setClassLoader(SetupAppliancesListFragmentArgs::class.java.classLoader)
      val __vib : String?
      if (bundle.containsKey("vib")) {
        __vib = bundle.getString("vib")
      } else {
        throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
      }
      val __pseudoVib : String?
      if (bundle.containsKey("pseudoVib")) {
        __pseudoVib = bundle.getString("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      val __instructionCategories : Array<String>?
      if (bundle.containsKey("instructionCategories")) {
        __instructionCategories = bundle.getStringArray("instructionCategories")
      } else {
        __instructionCategories = null
      }
      return SetupAppliancesListFragmentArgs(__vib, __pseudoVib, __instructionCategories)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupAppliancesListFragmentArgs {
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
        // The stored value is read as a string array with no conversion.
        __instructionCategories = savedStateHandle["instructionCategories"]
      } else {
        __instructionCategories = null
      }
      return SetupAppliancesListFragmentArgs(__vib, __pseudoVib, __instructionCategories)
    }
  }
}
