/*
 * Converts the single required requestType argument between its typed form and either a Bundle or
 * a SavedStateHandle. On write, a runtime check on the argument's class chooses Parcelable first
 * and Serializable second. Reading runs the same check and then rejects a missing key or a null
 * value. toBundle pairs with fromBundle and toSavedStateHandle with fromSavedStateHandle, and all
 * four use the key "requestType".
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class LocationOrBluetoothPermissionFragmentArgs(
  val requestType: LocationOrBluetoothRequestType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable. An enum is Serializable through java.lang.Enum, so it takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)) {
      result.putParcelable("requestType", this.requestType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)) {
      result.putSerializable("requestType", this.requestType as Serializable)
    } else {
      // The test is on the class, not the value, so a type that implements neither interface makes
      // every call throw here.
      throw UnsupportedOperationException("${LocationOrBluetoothRequestType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // This uses the same branch order as toBundle, so both paths store the same kind of object
    // under the same key.
    if (Parcelable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)) {
      result["requestType"] = this.requestType as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)) {
      result["requestType"] = this.requestType as Serializable
    } else {
      throw UnsupportedOperationException("${LocationOrBluetoothRequestType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationOrBluetoothPermissionFragmentArgs {
      // The class loader is set before any read so that a Parcelable value can be unmarshalled
      // with the app's own classes.
      bundle.classLoader = LocationOrBluetoothPermissionFragmentArgs::class.java.classLoader
      val __requestType : LocationOrBluetoothRequestType?
      if (bundle.containsKey("requestType")) {
        if (Parcelable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)) {
          // bundle.get returns the raw stored object, so a value of another type under this key
          // fails at this cast with ClassCastException.
          __requestType = bundle.get("requestType") as LocationOrBluetoothRequestType?
        } else {
          throw UnsupportedOperationException(LocationOrBluetoothRequestType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own message, separate from the missing-key
        // case further down.
        if (__requestType == null) {
          throw IllegalArgumentException("Argument \"requestType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestType\" is missing and does not have an android:defaultValue")
      }
      return LocationOrBluetoothPermissionFragmentArgs(__requestType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LocationOrBluetoothPermissionFragmentArgs {
      val __requestType : LocationOrBluetoothRequestType?
      if (savedStateHandle.contains("requestType")) {
        if (Parcelable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)
            || Serializable::class.java.isAssignableFrom(LocationOrBluetoothRequestType::class.java)) {
          __requestType = savedStateHandle["requestType"]
        } else {
          throw UnsupportedOperationException(LocationOrBluetoothRequestType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This mirrors fromBundle: a stored null is rejected even though the key exists.
        if (__requestType == null) {
          throw IllegalArgumentException("Argument \"requestType\" is marked as non-null but was passed a null value")
        }
      } else {
        // The argument has no default, so a handle without the key cannot produce args.
        throw IllegalArgumentException("Required argument \"requestType\" is missing and does not have an android:defaultValue")
      }
      return LocationOrBluetoothPermissionFragmentArgs(__requestType)
    }
  }
}
