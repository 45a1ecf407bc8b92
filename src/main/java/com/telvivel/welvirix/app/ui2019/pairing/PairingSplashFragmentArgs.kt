/*
 * Carries the five navigation arguments of the pairing splash screen and converts them to and from
 * a Bundle or a SavedStateHandle under fixed string keys. The write methods put every field under
 * its key, nulls included. The read methods check each key and fall back to the constructor
 * defaults (null or false) when it is absent, so an argument that was never written reads back as
 * its default. The discovery result is stored as Parcelable or Serializable, depending on which
 * interface its class implements.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

public data class PairingSplashFragmentArgs(
  public val discoveryResult: HomeApplianceDiscoveryResult? = null,
  public val vib: String? = null,
  public val pseudoVib: String? = null,
  public val skipDemoAppliances: Boolean = false,
  public val goingBackFromWebGuide: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not the value, so the same branch runs on every call, and a
    // null discoveryResult is still put under its key. If the class were neither Parcelable nor
    // Serializable, nothing would be written here, and fromBundle would then read the value back
    // as null.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
    }
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    result.putBoolean("skipDemoAppliances", this.skipDemoAppliances)
    result.putBoolean("goingBackFromWebGuide", this.goingBackFromWebGuide)
    return result
  }

  /**
   * Writes the same keys and values as toBundle into a new SavedStateHandle, so
   * fromSavedStateHandle can read them back.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Serializable?)
    }
    result.set("vib", this.vib)
    result.set("pseudoVib", this.pseudoVib)
    result.set("skipDemoAppliances", this.skipDemoAppliances)
    result.set("goingBackFromWebGuide", this.goingBackFromWebGuide)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PairingSplashFragmentArgs {
      // A Bundle needs a class loader that can see the app's classes to rebuild a custom
      // Parcelable, so it is set before any value is read.
      bundle.classLoader = PairingSplashFragmentArgs::class.java.classLoader
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __discoveryResult = null
      }
      val __vib : String?
      if (bundle.containsKey("vib")) {
        __vib = bundle.getString("vib")
      } else {
        __vib = null
      }
      val __pseudoVib : String?
      if (bundle.containsKey("pseudoVib")) {
        __pseudoVib = bundle.getString("pseudoVib")
      } else {
        __pseudoVib = null
      }
      val __skipDemoAppliances : Boolean
      // Bundle.getBoolean returns false for a stored value of another type, so a wrong type reads
      // like the default here instead of failing.
      if (bundle.containsKey("skipDemoAppliances")) {
        __skipDemoAppliances = bundle.getBoolean("skipDemoAppliances")
      } else {
        __skipDemoAppliances = false
      }
      val __goingBackFromWebGuide : Boolean
      if (bundle.containsKey("goingBackFromWebGuide")) {
        __goingBackFromWebGuide = bundle.getBoolean("goingBackFromWebGuide")
      } else {
        __goingBackFromWebGuide = false
      }
      // The positional order must match the constructor: discovery result, vib, pseudoVib, then
      // the two flags.
      return PairingSplashFragmentArgs(__discoveryResult, __vib, __pseudoVib, __skipDemoAppliances,
          __goingBackFromWebGuide)
    }

    /**
     * Mirrors fromBundle, but a SavedStateHandle can hold an explicit null under a key, and the
     * two Boolean reads reject it.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PairingSplashFragmentArgs {
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (savedStateHandle.contains("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __discoveryResult = null
      }
      val __vib : String?
      if (savedStateHandle.contains("vib")) {
        __vib = savedStateHandle["vib"]
      } else {
        __vib = null
      }
      val __pseudoVib : String?
      if (savedStateHandle.contains("pseudoVib")) {
        __pseudoVib = savedStateHandle["pseudoVib"]
      } else {
        __pseudoVib = null
      }
      val __skipDemoAppliances : Boolean
      if (savedStateHandle.contains("skipDemoAppliances")) {
        // contains is true for a key set to null, so this elvis turns a stored null into
        // IllegalArgumentException instead of defaulting to false; the nullable String reads
        // accept null.
        __skipDemoAppliances = savedStateHandle.get<Boolean>("skipDemoAppliances") ?: throw
            IllegalArgumentException("Argument \"skipDemoAppliances\" of type boolean does not support null values")
      } else {
        __skipDemoAppliances = false
      }
      val __goingBackFromWebGuide : Boolean
      if (savedStateHandle.contains("goingBackFromWebGuide")) {
        __goingBackFromWebGuide = savedStateHandle.get<Boolean>("goingBackFromWebGuide") ?: throw
            IllegalArgumentException("Argument \"goingBackFromWebGuide\" of type boolean does not support null values")
      } else {
        __goingBackFromWebGuide = false
      }
      return PairingSplashFragmentArgs(__discoveryResult, __vib, __pseudoVib, __skipDemoAppliances,
          __goingBackFromWebGuide)
    }
  }
}
