/*
 * Carries the nine arguments of a navigation destination and converts them to and from a Bundle
 * and a SavedStateHandle, using keys equal to the property names. The two writers store each
 * property, and the two readers rebuild an instance. The readers throw IllegalArgumentException
 * when a required key is absent or a step value is null, and they fill absent optional keys with
 * false or null. PairingSteps, HomeApplianceDiscoveryResult and PairingProgress are written as
 * Parcelable or Serializable, chosen at run time by checking which interface the class implements.
 * Readers and writers must therefore agree on key names and value kinds.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * vib and pseudoVib are nullable but have no default, so a reader demands their keys even when the
 * stored value is null. The two steps are neither nullable nor defaulted and must always be
 * supplied. Because instructionCategories is an array, the data class equals and hashCode compare
 * it by reference, so two instances holding arrays with the same strings are not equal.
 */
data class SetupLocationPermissionFragmentArgs(
  val vib: String?,
  val pseudoVib: String?,
  val nextStepSuccess: PairingSteps,
  val nextStepFail: PairingSteps,
  val enableSkip: Boolean = false,
  val followBluetooth: Boolean = false,
  val instructionCategories: Array<String>? = null,
  val discoveryResult: HomeApplianceDiscoveryResult? = null,
  val pairingProgress: PairingProgress? = null
) : NavArgs {
  /**
   * Writes vib through instructionCategories unconditionally, null values included, so fromBundle
   * never reports them missing. For example, vib = null is stored as a present key holding null
   * and is read back as null rather than throwing.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    // The check runs on the class, not the value, so every PairingSteps value takes the same
    // branch. An enum implements Serializable through java.lang.Enum and lands in the second
    // branch unless it also implements Parcelable, which is tested first and wins.
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
    } else {
      // A step type implementing neither interface cannot be stored, and since both steps are
      // required, the whole conversion fails rather than dropping the key.
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("enableSkip", this.enableSkip)
    result.putBoolean("followBluetooth", this.followBluetooth)
    result.putStringArray("instructionCategories", this.instructionCategories)
    // For the two nullable objects, the nullable cast lets null through. A type implementing
    // neither interface leaves the key out instead of throwing, and a reader then treats the key
    // as absent and yields null.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
    } else if(Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
    } else if(Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
    }
    return result
  }

  /**
   * Mirrors toBundle key for key and with the same type checks, so fromSavedStateHandle reads back
   * exactly what this writes.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["vib"] = this.vib
    result["pseudoVib"] = this.pseudoVib
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result["nextStepSuccess"] = this.nextStepSuccess as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result["nextStepSuccess"] = this.nextStepSuccess as Serializable
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Same branch choice as nextStepSuccess, since both properties share the PairingSteps type.
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result["nextStepFail"] = this.nextStepFail as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result["nextStepFail"] = this.nextStepFail as Serializable
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result["enableSkip"] = this.enableSkip
    result["followBluetooth"] = this.followBluetooth
    result["instructionCategories"] = this.instructionCategories
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result["discoveryResult"] = this.discoveryResult as Parcelable?
    } else if(Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result["discoveryResult"] = this.discoveryResult as Serializable?
    }
    // As in toBundle, a progress type implementing neither interface leaves this key unset instead
    // of throwing.
    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result["pairingProgress"] = this.pairingProgress as Parcelable?
    } else if(Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result["pairingProgress"] = this.pairingProgress as Serializable?
    }
    return result
  }

  companion object ArgsFactory {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetupLocationPermissionFragmentArgs {
      // Setting the class loader before any read lets the Bundle resolve the app's Parcelable
      // classes when it unparcels the steps, discovery result and progress.
      bundle.classLoader = SetupLocationPermissionFragmentArgs::class.java.classLoader
      // containsKey separates an absent key, which throws, from a key stored with null, which is
      // accepted because vib is nullable.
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
      val __nextStepSuccess : PairingSteps?
      if (bundle.containsKey("nextStepSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          // bundle.get returns whatever was stored under the key. The cast throws
          // ClassCastException if that value has another type, and a null passes through to the
          // check below.
          __nextStepSuccess = bundle.get("nextStepSuccess") as PairingSteps?
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The step properties are non-null, so a stored null is rejected here with a message
        // naming the argument, before the constructor is reached.
        if (__nextStepSuccess == null) {
          throw IllegalArgumentException("Argument \"nextStepSuccess\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nextStepSuccess\" is missing and does not have an android:defaultValue")
      }
      val __nextStepFail : PairingSteps?
      if (bundle.containsKey("nextStepFail")) {
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          __nextStepFail = bundle.get("nextStepFail") as PairingSteps?
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__nextStepFail == null) {
          throw IllegalArgumentException("Argument \"nextStepFail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nextStepFail\" is missing and does not have an android:defaultValue")
      }
      val __enableSkip : Boolean
      // A missing key falls back to false, matching the constructor default. A Bundle built
      // without this key therefore reads as skip disabled.
      if (bundle.containsKey("enableSkip")) {
        __enableSkip = bundle.getBoolean("enableSkip")
      } else {
        __enableSkip = false
      }
      val __followBluetooth : Boolean
      if (bundle.containsKey("followBluetooth")) {
        __followBluetooth = bundle.getBoolean("followBluetooth")
      } else {
        __followBluetooth = false
      }
      // An absent key gives null, the declared default, just as a key stored with null does.
      val __instructionCategories : Array<String>?
      if (bundle.containsKey("instructionCategories")) {
        __instructionCategories = bundle.getStringArray("instructionCategories")
      } else {
        __instructionCategories = null
      }
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        // Unlike toBundle, a type implementing neither interface throws here, but only when the
        // key is present. An absent key still yields null below.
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
      val __pairingProgress : PairingProgress?
      if (bundle.containsKey("pairingProgress")) {
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          __pairingProgress = bundle.get("pairingProgress") as PairingProgress?
        } else {
          throw UnsupportedOperationException(PairingProgress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __pairingProgress = null
      }
      // Arguments are positional in declaration order, so reordering the constructor's properties
      // requires updating this call and the matching one in fromSavedStateHandle.
      return SetupLocationPermissionFragmentArgs(__vib, __pseudoVib, __nextStepSuccess, __nextStepFail, __enableSkip,
          __followBluetooth, __instructionCategories, __discoveryResult, __pairingProgress)
    }

    /**
     * Applies the same required-key, non-null and default rules as fromBundle, reading by key from
     * the handle instead of from a Bundle.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupLocationPermissionFragmentArgs {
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
      // The typed read takes its type from this declared local, so the stored value must be a
      // PairingSteps or null.
      val __nextStepSuccess : PairingSteps?
      if (savedStateHandle.contains("nextStepSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          __nextStepSuccess = savedStateHandle["nextStepSuccess"]
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__nextStepSuccess == null) {
          throw IllegalArgumentException("Argument \"nextStepSuccess\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nextStepSuccess\" is missing and does not have an android:defaultValue")
      }
      val __nextStepFail : PairingSteps?
      if (savedStateHandle.contains("nextStepFail")) {
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          __nextStepFail = savedStateHandle["nextStepFail"]
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__nextStepFail == null) {
          throw IllegalArgumentException("Argument \"nextStepFail\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nextStepFail\" is missing and does not have an android:defaultValue")
      }
      // Read as Boolean? because the handle can hold null under the key. Here a stored null
      // throws, whereas fromBundle uses getBoolean, which never yields null.
      val __enableSkip : Boolean?
      if (savedStateHandle.contains("enableSkip")) {
        __enableSkip = savedStateHandle["enableSkip"]
        if (__enableSkip == null) {
          throw IllegalArgumentException("Argument \"enableSkip\" of type boolean does not support null values")
        }
      } else {
        // An absent key falls back to the constructor default false, the same as in fromBundle.
        __enableSkip = false
      }
      val __followBluetooth : Boolean?
      if (savedStateHandle.contains("followBluetooth")) {
        __followBluetooth = savedStateHandle["followBluetooth"]
        if (__followBluetooth == null) {
          throw IllegalArgumentException("Argument \"followBluetooth\" of type boolean does not support null values")
        }
      } else {
        __followBluetooth = false
      }
      // As in fromBundle, both an absent key and a stored null give null.
      val __instructionCategories : Array<String>?
      if (savedStateHandle.contains("instructionCategories")) {
        __instructionCategories = savedStateHandle["instructionCategories"]
      } else {
        __instructionCategories = null
      }
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (savedStateHandle.contains("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
          Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult = savedStateHandle["discoveryResult"]
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Without the key, the discovery result defaults to null, matching both the constructor
        // and fromBundle.
        __discoveryResult = null
      }
      val __pairingProgress : PairingProgress?
      if (savedStateHandle.contains("pairingProgress")) {
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          __pairingProgress = savedStateHandle["pairingProgress"]
        } else {
          throw UnsupportedOperationException(PairingProgress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Without the key, the progress defaults to null, matching both the constructor and
        // fromBundle.
        __pairingProgress = null
      }
      // Ends in the same positional constructor call as fromBundle, so both readers produce
      // instances built by identical rules.
      return SetupLocationPermissionFragmentArgs(__vib, __pseudoVib, __nextStepSuccess, __nextStepFail, __enableSkip,
          __followBluetooth, __instructionCategories, __discoveryResult, __pairingProgress)
    }
  }
}
