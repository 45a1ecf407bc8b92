/*
 * Carries the single required haIdentifier navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle, using the same "haIdentifier" key in both. Both readers throw
 * IllegalArgumentException when the key is absent or its value is null. Any instance built through
 * them therefore holds a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.holidaymode

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class HolidayModeFragmentArgs(
  val haIdentifier: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haIdentifier", this.haIdentifier)
    return result
  }

  /**
   * The key matches the one toBundle writes, so either holder can be read back by its matching
   * companion reader.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HolidayModeFragmentArgs {
      // Set before the first read so that the bundle's lazily unparcelled contents are loaded with
      // this class's loader.
      bundle.classLoader = HolidayModeFragmentArgs::class.java.classLoader
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        // A key that is present but mapped to null, as after putString("haIdentifier", null), is
        // rejected in the same way as a missing key.
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return HolidayModeFragmentArgs(__haIdentifier)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HolidayModeFragmentArgs {
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        // The handle's get is untyped, so the declared String? type of the local decides how the
        // stored value is read.
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return HolidayModeFragmentArgs(__haIdentifier)
    }
  }
}
