/*
 * Holds the navigation arguments for the connection-method fragment and moves them in and out of a
 * Bundle or a SavedStateHandle. The keys are "vib", "pseudoVib" and "instructionCategories". The
 * first two keys are required while their values are nullable, and the array key is optional with
 * a null default. The array property makes data-class equality compare instances by array
 * reference.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupConnectionMethodFragmentArgs(
  val vib: String?,
  val pseudoVib: String?,
  val instructionCategories: Array<String>? = null
) : NavArgs {
  /**
   * Writes each key unconditionally, null included, so reading the bundle back never fails on a
   * missing required key.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    result.putStringArray("instructionCategories", this.instructionCategories)
    return result
  }

  /**
   * Stores all three keys, nulls too, so the handle round-trips through fromSavedStateHandle.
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
    fun fromBundle(bundle: Bundle): SetupConnectionMethodFragmentArgs {
      // Assigns this class's loader to the bundle ahead of reading any entry.
      bundle.setClassLoader(SetupConnectionMethodFragmentArgs::class.java.classLoader)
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
      return SetupConnectionMethodFragmentArgs(__vib, __pseudoVib, __instructionCategories)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SetupConnectionMethodFragmentArgs {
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
        // Whatever the handle holds under this key is taken as the string array.
        __instructionCategories = savedStateHandle["instructionCategories"]
      } else {
        __instructionCategories = null
      }
      return SetupConnectionMethodFragmentArgs(__vib, __pseudoVib, __instructionCategories)
    }
  }
}
