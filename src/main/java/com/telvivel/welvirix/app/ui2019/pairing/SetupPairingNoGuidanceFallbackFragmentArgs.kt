/*
 * Holds the typed navigation arguments for the pairing fallback screen: two nullable strings, an
 * optional HomeApplianceDiscoveryResult and a guideNotAvailable flag. toBundle and
 * toSavedStateHandle write all four values, and fromBundle and fromSavedStateHandle read them
 * back. vib and pseudoVib are required keys, while discoveryResult falls back to null and
 * guideNotAvailable falls back to false when their key is absent. Whether the discovery result is
 * stored as Parcelable or as Serializable is decided at run time by reflection on which interface
 * its class implements.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

data class SetupPairingNoGuidanceFallbackFragmentArgs(
  val vib: String?,
  val pseudoVib: String?,
  val discoveryResult: HomeApplianceDiscoveryResult? = null,
  val guideNotAvailable: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class that implements both interfaces is stored through
    // putParcelable. If it implements neither, no entry is written and fromBundle later reads
    // null.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
    }
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    // The flag is always written, so a round trip keeps an explicit false rather than relying on
    // the default.
    result.putBoolean("guideNotAvailable", this.guideNotAvailable)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Serializable?)
    }
    result.set("vib", this.vib)
    result.set("pseudoVib", this.pseudoVib)
    result.set("guideNotAvailable", this.guideNotAvailable)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetupPairingNoGuidanceFallbackFragmentArgs {
      bundle.classLoader = SetupPairingNoGuidanceFallbackFragmentArgs::class.java.classLoader
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // bundle.get returns the raw stored value, which is then cast; a value of another type
          // under this key throws ClassCastException.
          __discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __discoveryResult = null
      }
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
      val __guideNotAvailable : Boolean
      // This key is optional: a missing key gives false, which matches the constructor default.
      if (bundle.containsKey("guideNotAvailable")) {
        __guideNotAvailable = bundle.getBoolean("guideNotAvailable")
      } else {
        __guideNotAvailable = false
      }
      return SetupPairingNoGuidanceFallbackFragmentArgs(__vib, __pseudoVib, __discoveryResult,
          __guideNotAvailable)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SetupPairingNoGuidanceFallbackFragmentArgs {
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (savedStateHandle.contains("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // This follows the same rule as fromBundle, but it reads the typed value straight from
          // the handle with no unparcelling step.
          __discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __discoveryResult = null
      }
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
      // The local is declared Boolean? because a SavedStateHandle can hold an explicit null under
      // the key, unlike Bundle.getBoolean, which returns a primitive.
      val __guideNotAvailable : Boolean?
      if (savedStateHandle.contains("guideNotAvailable")) {
        __guideNotAvailable = savedStateHandle["guideNotAvailable"]
        // An explicit null is rejected, while a missing key defaults to false. For example,
        // set("guideNotAvailable", null) makes this throw, and no entry at all gives false.
        if (__guideNotAvailable == null) {
          throw IllegalArgumentException("Argument \"guideNotAvailable\" of type boolean does not support null values")
        }
      } else {
        __guideNotAvailable = false
      }
      // After the null check, __guideNotAvailable is smart-cast to Boolean, which the constructor
      // requires.
      return SetupPairingNoGuidanceFallbackFragmentArgs(__vib, __pseudoVib, __discoveryResult,
          __guideNotAvailable)
    }
  }
}
