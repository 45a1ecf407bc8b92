/*
 * Carries the nine navigation arguments of the Bluetooth-permission setup screen and converts them
 * to and from a Bundle and a SavedStateHandle. toBundle and toSavedStateHandle write each field
 * under a key equal to its property name, and the Factory readers look up those same keys, so a
 * key renamed on one side must be renamed on the other. The readers treat vib, pseudoVib,
 * nextStepSuccess and nextStepFail as required keys and throw IllegalArgumentException when one is
 * absent. The other five fall back to the constructor defaults. Object-typed fields are stored as
 * Parcelable or Serializable, chosen by checking their class at run time.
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
 * vib and pseudoVib may hold null, but their keys must still be present when read back.
 * nextStepSuccess and nextStepFail can be neither missing nor null. Because this is a data class,
 * equals compares instructionCategories by array identity, not by contents.
 */
data class SetupBluetoothPermissionFragmentArgs(
  val vib: String?, val pseudoVib: String?, val nextStepSuccess: PairingSteps, val nextStepFail: PairingSteps, val enableSkip: Boolean = false, val followBluetooth: Boolean = false, val instructionCategories: kotlin.Array<String>? = null, val discoveryResult: HomeApplianceDiscoveryResult? = null, val pairingProgress: PairingProgress? = null
) : NavArgs {
  /**
   * Writes the four required keys unconditionally, null values included, so that fromBundle on the
   * result passes its containsKey checks.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // putString stores the key even for a null value, which is what lets a null vib pass the
    // required-key check in fromBundle.
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    // The check is on the declared class, not the value, so every call takes the same branch, and
    // Parcelable wins when a type implements both. An enum PairingSteps would take the
    // Serializable branch, since every Java enum is Serializable.
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
    } else {
      // Reached only if PairingSteps implements neither interface and is not an enum, and then no
      // Bundle is returned.
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    // nextStepFail is stored the same way as nextStepSuccess because both have the PairingSteps
    // type.
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    // Booleans are always written, so a round trip never depends on the false default in
    // fromBundle.
    result.putBoolean("enableSkip", this.enableSkip)
    result.putBoolean("followBluetooth", this.followBluetooth)
    // A null array is still stored under its key, and fromBundle then reads it back as null
    // through the containsKey branch.
    result.putStringArray("instructionCategories", this.instructionCategories)
    // Unlike the required steps, there is no else branch here. If HomeApplianceDiscoveryResult
    // implemented neither interface, the key would be left out and fromBundle would yield null.
    // The nullable cast lets a null value through.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
    }

    // Stored the same optional way as discoveryResult, applied to PairingProgress.
    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
    }

    return result
  }

  /**
   * Mirrors toBundle key for key but stores into a SavedStateHandle. The same
   * UnsupportedOperationException rules apply to the two PairingSteps values.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // set accepts null, so the key exists afterwards and the contains check in
    // fromSavedStateHandle passes.
    result.set("vib", this.vib)
    result.set("pseudoVib", this.pseudoVib)
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.set("nextStepSuccess", this.nextStepSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.set("nextStepSuccess", this.nextStepSuccess as Serializable)
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.set("nextStepFail", this.nextStepFail as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      result.set("nextStepFail", this.nextStepFail as Serializable)
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    // Written unconditionally, so fromSavedStateHandle never finds these keys absent or null after
    // a round trip.
    result.set("enableSkip", this.enableSkip)
    result.set("followBluetooth", this.followBluetooth)
    result.set("instructionCategories", this.instructionCategories)
    // As in toBundle, when neither interface matches, the key is not set and fromSavedStateHandle
    // returns null for it.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Serializable?)
    }

    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result.set("pairingProgress", this.pairingProgress as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      result.set("pairingProgress", this.pairingProgress as Serializable?)
    }

    return result
  }

  companion object Factory {
    /**
     * Reads keys in declaration order and throws on the first required key that is missing, so the
     * message names only that key. Example: a Bundle with vib but no pseudoVib fails with the
     * pseudoVib message before nextStepSuccess is examined.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetupBluetoothPermissionFragmentArgs {
      // Setting the class loader before any get lets the Bundle unmarshal Parcelable or
      // Serializable values of app classes when it arrives parceled.
      bundle.classLoader = SetupBluetoothPermissionFragmentArgs::class.java.classLoader
      // A present key with a null value is accepted here, and only absence is an error.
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
        // Guards the untyped bundle.get followed by a cast. A value of another type under this key
        // would fail the cast with ClassCastException rather than IllegalArgumentException.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          __nextStepSuccess = bundle.get("nextStepSuccess") as PairingSteps?
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Separates a present-but-null value from a missing key: both throw
        // IllegalArgumentException, but with different messages.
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
      // getBoolean returns false when the stored value is not a Boolean, so a mistyped entry reads
      // the same as an absent one.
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
      // Optional: a missing key and a stored null both give null.
      val __instructionCategories : kotlin.Array<String>?
      if (bundle.containsKey("instructionCategories")) {
        __instructionCategories = bundle.getStringArray("instructionCategories")
      } else {
        __instructionCategories = null
      }
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // A present key may still hold null, which is returned without error, unlike the two
          // step arguments.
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
      // Arguments are passed by position in constructor order. vib and pseudoVib share a type, as
      // do the two Booleans, so swapping either pair would still compile.
      return SetupBluetoothPermissionFragmentArgs(__vib, __pseudoVib, __nextStepSuccess, __nextStepFail,
          __enableSkip, __followBluetooth, __instructionCategories, __discoveryResult,
          __pairingProgress)
    }

    /**
     * Same contract and key order as fromBundle, read from a SavedStateHandle, and with no class
     * loader step.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupBluetoothPermissionFragmentArgs {
      val __vib : String?
      if (savedStateHandle.contains("vib")) {
        // The type parameter of the indexed get is inferred from the declared String? variable.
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
      val __nextStepSuccess : PairingSteps?
      if (savedStateHandle.contains("nextStepSuccess")) {
        // The interface check only decides whether to throw. The value itself comes from the
        // handle with its type inferred from PairingSteps?.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          __nextStepSuccess = savedStateHandle["nextStepSuccess"]
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // As in fromBundle, an explicit null under this key throws even though the key is present.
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
      val __enableSkip : Boolean?
      if (savedStateHandle.contains("enableSkip")) {
        __enableSkip = savedStateHandle["enableSkip"]
        // Unlike fromBundle, a boolean key holding null is rejected here instead of being read as
        // false. An absent key still gives false.
        if (__enableSkip == null) {
          throw IllegalArgumentException("Argument \"enableSkip\" of type boolean does not support null values")
        }
      } else {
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
      // A missing key and a stored null both produce null.
      val __instructionCategories : kotlin.Array<String>?
      if (savedStateHandle.contains("instructionCategories")) {
        __instructionCategories = savedStateHandle["instructionCategories"]
      } else {
        __instructionCategories = null
      }
      // No null check follows, so a stored null is returned as null, the same as a missing key.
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
        __pairingProgress = null
      }
      // Same positional order as fromBundle, and any change to the constructor parameter order
      // must be repeated in both readers.
      return SetupBluetoothPermissionFragmentArgs(__vib, __pseudoVib, __nextStepSuccess, __nextStepFail,
          __enableSkip, __followBluetooth, __instructionCategories, __discoveryResult,
          __pairingProgress)
    }
  }
}
