/*
 * Carries the arguments of one pairing step and converts them to and from a Bundle or a
 * SavedStateHandle under eight fixed string keys. fromBundle and fromSavedStateHandle throw
 * IllegalArgumentException when vib, pseudoVib, nextStepSuccess or nextStepFail is absent, and
 * fall back to defaults for the other four. toBundle and toSavedStateHandle write the fields back
 * under the same keys, so output from one is accepted by the matching reader. The key strings must
 * stay identical across all four methods. Object-typed fields choose Parcelable or Serializable
 * storage by testing the declared class at run time.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * vib and pseudoVib are nullable yet required: their key must be present, but the stored value may
 * be null. nextStepSuccess and nextStepFail must be present and non-null. The last four have
 * defaults that match the fallbacks used by both readers.
 */
data class PairingStepArgs(
    val vib: String?,
    val pseudoVib: String?,
    val nextStepSuccess: PairingSteps,
    val nextStepFail: PairingSteps,
    val enableSkip: Boolean = false,
    val instructionCategories: kotlin.Array<String>? = null,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
    val pairingProgress: PairingProgress? = null
) : NavArgs {
  companion object {
    /**
     * Reads each key in declaration order and throws at the first required key that is absent, so
     * a Bundle missing both vib and nextStepFail reports only vib.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): PairingStepArgs {
      // Bundle uses its class loader to rebuild Parcelable and Serializable values, so this is set
      // before any get call that may return one of the app's own classes.
      bundle.classLoader = PairingStepArgs::class.java.classLoader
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
        // The test looks at the declared class, not at the stored value, so it gives the same
        // answer on every call; an enum type passes through the Serializable side.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          // The untyped get result is cast, so a value of another type stored under this key
          // throws ClassCastException here.
          __nextStepSuccess = bundle.get("nextStepSuccess") as PairingSteps?
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key is present but its value is null; the non-null property cannot hold it.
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
      // An absent key gives false, matching the constructor default.
      if (bundle.containsKey("enableSkip")) {
        __enableSkip = bundle.getBoolean("enableSkip")
      } else {
        __enableSkip = false
      }
      val __instructionCategories : kotlin.Array<String>?
      if (bundle.containsKey("instructionCategories")) {
        // A key that is present but holds null also gives null, the same result as an absent key.
        __instructionCategories = bundle.getStringArray("instructionCategories")
      } else {
        __instructionCategories = null
      }
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult =
              bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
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
      return PairingStepArgs(__vib, __pseudoVib, __nextStepSuccess, __nextStepFail, __enableSkip,
          __instructionCategories, __discoveryResult, __pairingProgress)
    }

    /**
     * Mirrors fromBundle with typed get calls and no class loader step. One difference is
     * enableSkip: it is read as Boolean?, so a present key holding null throws, whereas
     * fromBundle's getBoolean never returns null.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PairingStepArgs {
      val __vib : String?
      if (savedStateHandle.contains("vib")) {
        __vib = savedStateHandle.get<String?>("vib")
      } else {
        throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
      }
      val __pseudoVib : String?
      if (savedStateHandle.contains("pseudoVib")) {
        __pseudoVib = savedStateHandle.get<String?>("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      val __nextStepSuccess : PairingSteps?
      if (savedStateHandle.contains("nextStepSuccess")) {
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
            Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          __nextStepSuccess = savedStateHandle.get<PairingSteps?>("nextStepSuccess")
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
          __nextStepFail = savedStateHandle.get<PairingSteps?>("nextStepFail")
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
        __enableSkip = savedStateHandle.get<Boolean?>("enableSkip")
        // A boolean property has no null state, so null is rejected instead of being turned into
        // false.
        if (__enableSkip == null) {
          throw IllegalArgumentException("Argument \"enableSkip\" of type boolean does not support null values")
        }
      } else {
        __enableSkip = false
      }
      val __instructionCategories : kotlin.Array<String>?
      if (savedStateHandle.contains("instructionCategories")) {
        __instructionCategories = savedStateHandle.get<kotlin.Array<String>?>("instructionCategories")
      } else {
        __instructionCategories = null
      }
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (savedStateHandle.contains("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          __discoveryResult =
              savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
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
          __pairingProgress = savedStateHandle.get<PairingProgress?>("pairingProgress")
        } else {
          throw UnsupportedOperationException(PairingProgress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __pairingProgress = null
      }
      return PairingStepArgs(__vib, __pseudoVib, __nextStepSuccess, __nextStepFail, __enableSkip,
          __instructionCategories, __discoveryResult, __pairingProgress)
    }
  }

  /**
   * Every key is written even when its value is null, because putString and putStringArray store
   * the key with a null value. fromBundle therefore finds vib and pseudoVib present and accepts
   * null for them.
   */
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("vib", this.vib)
    __result.putString("pseudoVib", this.pseudoVib)
    // Parcelable is tested first, so a type implementing both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Always written, false included, so a round trip keeps false rather than relying on the
    // reader's default.
    __result.putBoolean("enableSkip", this.enableSkip)
    __result.putStringArray("instructionCategories", this.instructionCategories)
    // If the class is neither Parcelable nor Serializable, no key is written and fromBundle falls
    // back to null.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      __result.putParcelable("discoveryResult", this.discoveryResult)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      __result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      __result.putParcelable("pairingProgress", this.pairingProgress)
    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      __result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
    }
    return __result
  }

  /**
   * Builds a new SavedStateHandle with the same keys and the same Parcelable-before-Serializable
   * choice as toBundle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result["vib"] = this.vib
    __result["pseudoVib"] = this.pseudoVib
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result["nextStepSuccess"] = this.nextStepSuccess as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result["nextStepSuccess"] = this.nextStepSuccess as Serializable
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result["nextStepFail"] = this.nextStepFail as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
      __result["nextStepFail"] = this.nextStepFail as Serializable
    } else {
      throw UnsupportedOperationException(PairingSteps::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Stored boxed and never null, so the null check in fromSavedStateHandle passes on a round
    // trip.
    __result["enableSkip"] = this.enableSkip
    __result["instructionCategories"] = this.instructionCategories
    // As in toBundle, a type that is neither Parcelable nor Serializable leaves this key unset,
    // which the reader turns into null.
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      __result["discoveryResult"] = this.discoveryResult
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      __result["discoveryResult"] = this.discoveryResult as Serializable?
    }
    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      __result["pairingProgress"] = this.pairingProgress
    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
      __result["pairingProgress"] = this.pairingProgress as Serializable?
    }
    return __result
  }

  /**
   * Compares fields in declaration order and returns false at the first mismatch. The exact class
   * test rejects any object that is not a PairingStepArgs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as PairingStepArgs

    if (vib != other.vib) return false
    if (pseudoVib != other.pseudoVib) return false
    if (nextStepSuccess != other.nextStepSuccess) return false
    if (nextStepFail != other.nextStepFail) return false
    if (enableSkip != other.enableSkip) return false
    // Arrays are compared by reference, as in a plain data class
    if (instructionCategories != other.instructionCategories) return false
    if (discoveryResult != other.discoveryResult) return false
    if (pairingProgress != other.pairingProgress) return false

    return true
  }

  /**
   * Folds each field into a running value with multiplier 31, in declaration order. Null fields
   * add 0 and enableSkip adds 1 or 0. For example, with vib and pseudoVib both null the value is 0
   * after the second step, so after the third it equals nextStepSuccess.hashCode().
   */
  override fun hashCode(): Int {
    var result = vib?.hashCode() ?: 0
    result = 31 * result + (pseudoVib?.hashCode() ?: 0)
    result = 31 * result + nextStepSuccess.hashCode()
    result = 31 * result + nextStepFail.hashCode()
    result = 31 * result + (if (enableSkip) 1 else 0)
    // contentHashCode hashes the array's elements, so two separate arrays holding the same strings
    // give the same contribution.
    result = 31 * result + (instructionCategories?.contentHashCode() ?: 0)
    result = 31 * result + (discoveryResult?.hashCode() ?: 0)
    result = 31 * result + (pairingProgress?.hashCode() ?: 0)
    return result
  }

  /**
   * contentToString prints the array elements, for example [a, b], and prints null when the array
   * is null.
   */
  override fun toString(): String =
      "SetupBluetoothTurnOnFragmentArgs(vib=" + vib + ", pseudoVib=" + pseudoVib +
          ", nextStepSuccess=" + nextStepSuccess + ", nextStepFail=" + nextStepFail +
          ", enableSkip=" + enableSkip + ", instructionCategories=" +
          instructionCategories.contentToString() + ", discoveryResult=" + discoveryResult +
          ", pairingProgress=" + pairingProgress + ")"
}
