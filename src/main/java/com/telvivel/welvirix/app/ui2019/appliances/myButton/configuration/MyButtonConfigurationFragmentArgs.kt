/*
 * Holds the three arguments of the My Button configuration screen and converts them to and from a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each field under its own
 * key. The two companion readers read the same keys back, so values written by one side are
 * recovered by the other. applianceSlots and haIdentifier are required: a missing key or a null
 * value throws IllegalArgumentException, while selectedSlot falls back to null. If ApplianceSlots
 * implements neither Parcelable nor Serializable, every conversion throws
 * UnsupportedOperationException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.ui2019.appliances.myButton.ApplianceSlots
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class MyButtonConfigurationFragmentArgs(
  val applianceSlots: ApplianceSlots,
  val haIdentifier: String,
  val selectedSlot: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // putString accepts null, so a null selectedSlot is still written as a key holding null. On
    // reading, fromBundle finds the key and returns null, which is the same result as a missing
    // key.
    result.putString("selectedSlot", this.selectedSlot)
    // Checks the declared class rather than the instance, which decides both the putter and the
    // cast used for it.
    if (Parcelable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
      result.putParcelable("applianceSlots", this.applianceSlots as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
      result.putSerializable("applianceSlots", this.applianceSlots as Serializable)
    } else {
      throw UnsupportedOperationException(ApplianceSlots::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("haIdentifier", this.haIdentifier)
    return result
  }

  /**
   * Mirrors toBundle for a SavedStateHandle, whose set operator takes the value directly, so the
   * class check only chooses the cast.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["selectedSlot"] = this.selectedSlot
    if (Parcelable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
      result["applianceSlots"] = this.applianceSlots as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
      result["applianceSlots"] = this.applianceSlots as Serializable
    } else {
      throw UnsupportedOperationException(ApplianceSlots::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result["haIdentifier"] = this.haIdentifier
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyButtonConfigurationFragmentArgs {
      // Sets the loader before any read, so that a Parcelable ApplianceSlots from this app's
      // classes can be unparcelled.
      bundle.classLoader = MyButtonConfigurationFragmentArgs::class.java.classLoader
      val __selectedSlot : String?
      if (bundle.containsKey("selectedSlot")) {
        __selectedSlot = bundle.getString("selectedSlot")
      } else {
        __selectedSlot = null
      }
      val __applianceSlots : ApplianceSlots?
      if (bundle.containsKey("applianceSlots")) {
        if (Parcelable::class.java.isAssignableFrom(ApplianceSlots::class.java) ||
            Serializable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
          // Bundle.get returns an untyped object. The nullable cast lets a stored null through, so
          // that the check below can report it by name.
          __applianceSlots = bundle.get("applianceSlots") as ApplianceSlots?
        } else {
          throw UnsupportedOperationException(ApplianceSlots::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from the missing-key case
        // further down.
        if (__applianceSlots == null) {
          throw IllegalArgumentException("Argument \"applianceSlots\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"applianceSlots\" is missing and does not have an android:defaultValue")
      }
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        // getString also returns null when the stored value is not a String, so a value of the
        // wrong type fails with this same null-value error.
        __haIdentifier = bundle.getString("haIdentifier")
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return MyButtonConfigurationFragmentArgs(applianceSlots = __applianceSlots,
          haIdentifier = __haIdentifier, selectedSlot = __selectedSlot)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MyButtonConfigurationFragmentArgs {
      // Applies the same rules as fromBundle, but reads from the handle, so no class loader setup
      // is needed.
      val __selectedSlot : String?
      if (savedStateHandle.contains("selectedSlot")) {
        __selectedSlot = savedStateHandle["selectedSlot"]
      } else {
        __selectedSlot = null
      }
      val __applianceSlots : ApplianceSlots?
      if (savedStateHandle.contains("applianceSlots")) {
        if (Parcelable::class.java.isAssignableFrom(ApplianceSlots::class.java) ||
            Serializable::class.java.isAssignableFrom(ApplianceSlots::class.java)) {
          __applianceSlots = savedStateHandle["applianceSlots"]
        } else {
          throw UnsupportedOperationException(ApplianceSlots::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__applianceSlots == null) {
          throw IllegalArgumentException("Argument \"applianceSlots\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"applianceSlots\" is missing and does not have an android:defaultValue")
      }
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return MyButtonConfigurationFragmentArgs(applianceSlots = __applianceSlots,
          haIdentifier = __haIdentifier, selectedSlot = __selectedSlot)
    }
  }
}
