/*
 * Holds the arguments of a navigation destination and converts them to and from a Bundle and a
 * SavedStateHandle. discoveryResult must be present and non-null, or both the writers and the
 * readers throw if its type implements neither Parcelable nor Serializable. isBluetooth must be
 * present, and pseudoVib must exist as a key but may be null. previousConnectedSSID is optional
 * and becomes null when absent.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * Only previousConnectedSSID has a default, matching the single key the from-methods allow to be
 * missing.
 */
data class SetupNetworkCredentialsInputFragmentArgs(
  val discoveryResult: HomeApplianceDiscoveryResult,
  val isBluetooth: Boolean,
  val pseudoVib: String?,
  val previousConnectedSSID: String? = null,
) : NavArgs {
  /**
   * Unlike the optional fields, discoveryResult has no silent fallback: a type that is neither
   * Parcelable nor Serializable throws UnsupportedOperationException.
   */
  @Suppress("CAST_NEVER_SUCCEEDS") fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
    } else {
      throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The primitive Boolean is always written, so the required key is always present after
    // toBundle.
    result.putBoolean("isBluetooth", this.isBluetooth)
    // A null SSID still writes the key; fromBundle reads null whether the key holds null or is
    // absent.
    result.putString("previousConnectedSSID", this.previousConnectedSSID)
    result.putString("pseudoVib", this.pseudoVib)
    return result
  }

  /**
   * Writes the same keys as toBundle, with the same exception for an unsupported discoveryResult
   * type.
   */
  @Suppress("CAST_NEVER_SUCCEEDS") fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Serializable)
    } else {
      throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("isBluetooth", this.isBluetooth)
    result.set("previousConnectedSSID", this.previousConnectedSSID)
    result.set("pseudoVib", this.pseudoVib)
    return result
  }

  companion object {
    /**
     * Throws IllegalArgumentException when discoveryResult, isBluetooth or pseudoVib is missing,
     * or when discoveryResult is stored as null.
     */
    @JvmStatic fun fromBundle(bundle: Bundle): SetupNetworkCredentialsInputFragmentArgs {
      // Sets the loader so the stored discoveryResult class can be unmarshalled from the bundle.
      bundle.classLoader = SetupNetworkCredentialsInputFragmentArgs::class.java.classLoader
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
          if (__discoveryResult == null) {
            // A present but null value is rejected because the field is non-null.
            throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
      }
      val __isBluetooth : Boolean
      if (bundle.containsKey("isBluetooth")) {
        // Presence was checked first, so getBoolean's own false fallback for a missing key is
        // never relied on.
        __isBluetooth = bundle.getBoolean("isBluetooth")
      } else {
        throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and does not have an android:defaultValue")
      }
      val __previousConnectedSSID : String?
      if (bundle.containsKey("previousConnectedSSID")) {
        __previousConnectedSSID = bundle.getString("previousConnectedSSID")
      } else {
        // The only optional key: missing gives null, matching the constructor default.
        __previousConnectedSSID = null
      }
      val __pseudoVib : String?
      if (bundle.containsKey("pseudoVib")) {
        // A null value is allowed as long as the key exists.
        __pseudoVib = bundle.getString("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      // Constructor order differs from the read order here: discoveryResult, isBluetooth,
      // pseudoVib, then SSID.
      return SetupNetworkCredentialsInputFragmentArgs(__discoveryResult, __isBluetooth, __pseudoVib,
          __previousConnectedSSID)
    }

    /**
     * Same rules as fromBundle, reading typed values from the handle without a class loader step.
     */
    @JvmStatic fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SetupNetworkCredentialsInputFragmentArgs {
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (savedStateHandle.contains("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult>("discoveryResult")
          if (__discoveryResult == null) {
            throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because the handle returns a boxed value; the null check below
      // smart-casts it to Boolean for the constructor.
      val __isBluetooth : Boolean?
      if (savedStateHandle.contains("isBluetooth")) {
        __isBluetooth = savedStateHandle.get<Boolean>("isBluetooth")
        if (__isBluetooth == null) {
          // A present key holding null cannot become a primitive Boolean, so it is rejected rather
          // than treated as false.
          throw IllegalArgumentException("Argument \"isBluetooth\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and does not have an android:defaultValue")
      }
      val __previousConnectedSSID : String?
      if (savedStateHandle.contains("previousConnectedSSID")) {
        // Null under the key and a missing key both give null.
        __previousConnectedSSID = savedStateHandle.get<String?>("previousConnectedSSID")
      } else {
        __previousConnectedSSID = null
      }
      val __pseudoVib : String?
      if (savedStateHandle.contains("pseudoVib")) {
        __pseudoVib = savedStateHandle.get<String?>("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      // Same order as fromBundle, so both from-methods rebuild an equal object from the same
      // stored values.
      return SetupNetworkCredentialsInputFragmentArgs(__discoveryResult, __isBluetooth, __pseudoVib,
          __previousConnectedSSID)
    }
  }
}
