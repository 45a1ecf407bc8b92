/*
 * Carries the arguments for the share-credentials pairing screen and converts them to and from a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the fields under fixed
 * string keys, which fromBundle and fromSavedStateHandle read back, so a key renamed in one place
 * must be renamed in all four. The readers throw IllegalArgumentException when a required key is
 * missing or a non-null field holds null. They throw UnsupportedOperationException when a stored
 * class is neither Parcelable nor Serializable. The type checks test the classes, not the values,
 * so a given build always takes the same branch.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.NetworkAddress
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * ipv4Address and ipv6Address come last and default to null so callers may omit them; pseudoVib
 * has no default, so a caller must pass it even when it is null.
 */
@StabilityInferred(parameters = 0)
data class SetupShareCredentialsNewFragmentArgs(
       val discoveryResult: HomeApplianceDiscoveryResult,
       val isBluetooth: Boolean,
       val ssid: String,
       val password: String,
       val pseudoVib: String?,
       val ipv4Address: NetworkAddress? = null,
       val ipv6Address: NetworkAddress? = null
  ) : NavArgs {
  /**
   * The casts to Parcelable or Serializable are reached only inside the branch whose
   * isAssignableFrom check passed, so at run time they match the class; the suppression silences
   * the compile-time warning where the compiler sees no such relation.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // For example, if HomeApplianceDiscoveryResult implements Parcelable, the value is stored with
    // putParcelable and the Serializable branch is never tried.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
    } else {
      // Unlike the two address fields, discoveryResult is required, so a class that is neither
      // Parcelable nor Serializable fails here instead of being left out of the Bundle.
      throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isBluetooth", this.isBluetooth)
    result.putString("ssid", this.ssid)
    result.putString("password", this.password)
    // If NetworkAddress is neither Parcelable nor Serializable, both address keys are left out;
    // fromBundle then reads them as null, so the addresses are dropped without an error.
    if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      // A null ipv4Address is still stored, so the key is present and fromBundle reads it back as
      // null.
      result.putParcelable("ipv4Address", this.ipv4Address)
    } else if (Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      result.putSerializable("ipv4Address", this.ipv4Address as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      result.putParcelable("ipv6Address", this.ipv6Address)
    } else if (Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      result.putSerializable("ipv6Address", this.ipv6Address as Serializable?)
    }
    // pseudoVib is written even when null, because both readers reject a missing pseudoVib key but
    // accept a null value.
    result.putString("pseudoVib", this.pseudoVib)
    return result
  }

  /**
   * Mirrors toBundle key for key with the same class checks, so fromSavedStateHandle can read the
   * result back; a change to one should be made to the other.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Serializable)
    } else {
      throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Stored as a boxed Boolean, which fromSavedStateHandle reads back as Boolean? and checks for
    // null.
    result.set("isBluetooth", this.isBluetooth)
    result.set("ssid", this.ssid)
    result.set("password", this.password)
    if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      result.set("ipv4Address", this.ipv4Address)
    } else if (Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      result.set("ipv4Address", this.ipv4Address as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      result.set("ipv6Address", this.ipv6Address)
    } else if (Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
      result.set("ipv6Address", this.ipv6Address as Serializable?)
    }
    result.set("pseudoVib", this.pseudoVib)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetupShareCredentialsNewFragmentArgs {
      // The Bundle needs the app's class loader to rebuild app classes such as
      // HomeApplianceDiscoveryResult and NetworkAddress from their Parcelable or Serializable
      // form.
      bundle.classLoader = SetupShareCredentialsNewFragmentArgs::class.java.classLoader
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // The cast only narrows the stored object; a value of another type under this key throws
          // ClassCastException here rather than IllegalArgumentException.
          __discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__discoveryResult == null) {
          throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
      }
      val __isBluetooth : Boolean
      // The containsKey check is what makes isBluetooth required: getBoolean returns false for a
      // missing key, so without it an absent flag would be read as false.
      if (bundle.containsKey("isBluetooth")) {
        __isBluetooth = bundle.getBoolean("isBluetooth")
      } else {
        throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and does not have an android:defaultValue")
      }
      val __ssid : String?
      if (bundle.containsKey("ssid")) {
        // getString returns null for a stored null and also for a value that is not a String, so
        // either case fails the null check below.
        __ssid = bundle.getString("ssid")
        if (__ssid == null) {
          throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue")
      }
      val __password : String?
      if (bundle.containsKey("password")) {
        __password = bundle.getString("password")
        if (__password == null) {
          throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
      }
      // Optional: a missing key gives null, and a present key holding null is accepted too, so
      // both cases yield a null ipv4Address.
      val __ipv4Address : NetworkAddress?
      if (bundle.containsKey("ipv4Address")) {
        if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java) ||
            Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
          __ipv4Address = bundle.get("ipv4Address") as NetworkAddress?
        } else {
          throw UnsupportedOperationException(NetworkAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __ipv4Address = null
      }
      val __ipv6Address : NetworkAddress?
      if (bundle.containsKey("ipv6Address")) {
        if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java) ||
            Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
          __ipv6Address = bundle.get("ipv6Address") as NetworkAddress?
        } else {
          throw UnsupportedOperationException(NetworkAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __ipv6Address = null
      }
      // pseudoVib is nullable yet required: the key must exist, but a stored null is passed
      // through, which is why toBundle always writes it.
      val __pseudoVib : String?
      if (bundle.containsKey("pseudoVib")) {
        __pseudoVib = bundle.getString("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      // Arguments are positional in constructor order, so pseudoVib comes fifth, before the two
      // addresses, unlike the order in which they are read.
      return SetupShareCredentialsNewFragmentArgs(__discoveryResult, __isBluetooth, __ssid, __password, __pseudoVib, __ipv4Address, __ipv6Address)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SetupShareCredentialsNewFragmentArgs {
      // Applies the same presence and null rules as fromBundle, reading from a SavedStateHandle;
      // no class loader is set here.
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (savedStateHandle.contains("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__discoveryResult == null) {
          throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
      }
      val __isBluetooth : Boolean?
      if (savedStateHandle.contains("isBluetooth")) {
        // Read as Boolean? because a SavedStateHandle can hold null under the key; a null is
        // rejected here, whereas the Bundle path uses getBoolean and never sees null.
        __isBluetooth = savedStateHandle["isBluetooth"]
        if (__isBluetooth == null) {
          throw IllegalArgumentException("Argument \"isBluetooth\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and does not have an android:defaultValue")
      }
      val __ssid : String?
      if (savedStateHandle.contains("ssid")) {
        __ssid = savedStateHandle["ssid"]
        if (__ssid == null) {
          throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue")
      }
      val __password : String?
      if (savedStateHandle.contains("password")) {
        __password = savedStateHandle["password"]
        if (__password == null) {
          throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
      }
      val __ipv4Address : NetworkAddress?
      if (savedStateHandle.contains("ipv4Address")) {
        if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java) ||
            Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
          __ipv4Address = savedStateHandle.get<NetworkAddress?>("ipv4Address")
        } else {
          throw UnsupportedOperationException(NetworkAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __ipv4Address = null
      }
      val __ipv6Address : NetworkAddress?
      if (savedStateHandle.contains("ipv6Address")) {
        if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java) ||
            Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
          __ipv6Address = savedStateHandle.get<NetworkAddress?>("ipv6Address")
        } else {
          throw UnsupportedOperationException(NetworkAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __ipv6Address = null
      }
      val __pseudoVib : String?
      if (savedStateHandle.contains("pseudoVib")) {
        // A stored null is accepted here too; only a missing key throws.
        __pseudoVib = savedStateHandle["pseudoVib"]
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      // Same positional order as in fromBundle: pseudoVib before ipv4Address and ipv6Address.
      return SetupShareCredentialsNewFragmentArgs(__discoveryResult, __isBluetooth, __ssid, __password, __pseudoVib, __ipv4Address, __ipv6Address)
    }
  }
}
