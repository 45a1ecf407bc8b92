/*
 * Carries the one required appliance id and converts it to and from a Bundle or a SavedStateHandle
 * under the key "haId". Both readers reject a missing key, and also a key that is present but
 * holds null, with IllegalArgumentException. Because of this, every instance built from a bundle
 * or handle holds a non-null id. The writers and the readers must use the same key string.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ApplianceControlFragmentArgs(
    public val haId: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haId", this.haId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haId", this.haId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ApplianceControlFragmentArgs {
      // Sets the class loader before any read, so the bundle unparcels its contents with this
      // class's loader.
      bundle.classLoader = ApplianceControlFragmentArgs::class.java.classLoader
      val __haId : String?
      if (bundle.containsKey("haId")) {
        __haId = bundle.getString("haId")
        if (__haId == null) {
          throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
      }
      return ApplianceControlFragmentArgs(__haId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceControlFragmentArgs {
      val __haId : String?
      if (savedStateHandle.contains("haId")) {
        // Reads the value without a type check. A null here means the key was stored with a null
        // value, which is a different case from the key being absent.
        __haId = savedStateHandle["haId"]
        if (__haId == null) {
          throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
      }
      return ApplianceControlFragmentArgs(__haId)
    }
  }
}
