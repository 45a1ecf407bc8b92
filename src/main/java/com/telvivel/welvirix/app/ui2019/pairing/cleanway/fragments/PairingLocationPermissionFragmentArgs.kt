/*
 * Holds the six arguments of the pairing location permission screen and converts them to and from
 * a Bundle and a SavedStateHandle. The to* methods write every property under a fixed string key,
 * choosing a Parcelable or Serializable put by testing the declared class at runtime. The
 * companion's from* methods read the same keys back. They throw IllegalArgumentException when
 * either required step is missing or null, and fill defaults for the four optional ones. The key
 * strings must match across all four methods; renaming one on only one side breaks the round trip.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import java.io.Serializable

/**
 * nextStepSuccess and nextStepFail have no default, so every caller must supply them. Because
 * instructionCategories is an Array, the data class equals and hashCode compare it by reference,
 * not by content.
 */
@StabilityInferred(parameters = 0)
data class PairingLocationPermissionFragmentArgs(
    val nextStepSuccess: PairingSteps,
    val nextStepFail: PairingSteps,
    val enableSkip: Boolean = false,
    val followBluetooth: Boolean = false,
    val instructionCategories: Array<String>? = null,
    val pairingProgress: PairingProgress? = null
) : NavArgs {
    /**
     * Writes all six keys on every call, even when a value is null. fromBundle then finds each key
     * present and reads the stored value instead of a default. For example, a null
     * instructionCategories comes back as null, and a false enableSkip comes back as false.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the value, so it gives the same answer on every
        // call. Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
            result.putParcelable("nextStepSuccess",
                    this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
            result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
            // Reached only when PairingSteps implements neither interface; toBundle then fails
            // before anything is written.
            throw UnsupportedOperationException(PairingSteps::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
            result.putParcelable("nextStepFail",
                    this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
            result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
            throw UnsupportedOperationException(PairingSteps::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("enableSkip", this.enableSkip)
        result.putBoolean("followBluetooth", this.followBluetooth)
        // putStringArray accepts null, so the key exists even when the array is absent.
        result.putStringArray("instructionCategories", this.instructionCategories)
        // The nullable casts let a null progress be stored under its key rather than throwing.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.putParcelable("pairingProgress",
                    this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.putSerializable("pairingProgress", this.pairingProgress as
                    Serializable?)
        }
        return result
    }

    /**
     * Mirrors toBundle with the same keys and branch order, but fills a fresh SavedStateHandle, so
     * fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
            result.set("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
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
        result.set("enableSkip", this.enableSkip)
        result.set("followBluetooth", this.followBluetooth)
        // set stores the key with a null value when the array is null, and fromSavedStateHandle
        // then returns null for it.
        result.set("instructionCategories", this.instructionCategories)
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.set("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.set("pairingProgress", this.pairingProgress as
                    Serializable?)
        }
        return result
    }

    /**
     * Overridden so the array prints its elements through contentToString. The default data class
     * text would show only the array's identity.
     */
    override fun toString(): String =
            "PairingLocationPermissionFragmentArgs(nextStepSuccess=$nextStepSuccess," +
                " nextStepFail=$nextStepFail, enableSkip=$enableSkip," +
                " followBluetooth=$followBluetooth, instructionCategories=${instructionCategories.contentToString()}," +
                " pairingProgress=$pairingProgress)"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PairingLocationPermissionFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // the app's own Parcelable or Serializable classes can be unmarshalled.
            bundle.classLoader = PairingLocationPermissionFragmentArgs::class.java.classLoader
            val __nextStepSuccess : PairingSteps?
            if (bundle.containsKey("nextStepSuccess")) {
                // Throws UnsupportedOperationException if PairingSteps implements neither
                // interface, even when the bundle holds a value.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ||
                        Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    // bundle.get returns an untyped value, so a value of some other class stored
                    // under this key makes the cast throw ClassCastException.
                    __nextStepSuccess = bundle.get("nextStepSuccess") as PairingSteps?
                } else {
                    throw UnsupportedOperationException(PairingSteps::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key,
                // because the property is non-null.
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
            // An absent key gives false, the same as the constructor default. getBoolean also
            // yields false for a stored null or a non-Boolean value, so this branch never throws.
            val __enableSkip : Boolean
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
            // A key that is present but holds null gives null, which matches what toBundle writes
            // for a null array.
            val __instructionCategories : Array<String>?
            if (bundle.containsKey("instructionCategories")) {
                __instructionCategories = bundle.getStringArray("instructionCategories")
            } else {
                __instructionCategories = null
            }
            // No null check here, because the property is nullable and a stored null is a valid
            // value.
            val __pairingProgress : PairingProgress?
            if (bundle.containsKey("pairingProgress")) {
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java) ||
                        Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    __pairingProgress = bundle.get("pairingProgress") as PairingProgress?
                } else {
                    throw UnsupportedOperationException(PairingProgress::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __pairingProgress = null
            }
            // Example: a bundle holding only the two step keys yields enableSkip false,
            // followBluetooth false, instructionCategories null and pairingProgress null.
            return PairingLocationPermissionFragmentArgs(__nextStepSuccess, __nextStepFail,
                    __enableSkip, __followBluetooth, __instructionCategories, __pairingProgress)
        }

        /**
         * Follows fromBundle key by key but needs no class loader, because the handle holds
         * objects rather than parcelled data.
         */
        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PairingLocationPermissionFragmentArgs {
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
            // Declared Boolean? because get can return null. Unlike fromBundle, which turns a
            // stored null into false, this method throws when enableSkip is present but null.
            val __enableSkip : Boolean?
            if (savedStateHandle.contains("enableSkip")) {
                __enableSkip = savedStateHandle.get<Boolean?>("enableSkip")
                if (__enableSkip == null) {
                    throw IllegalArgumentException("Argument \"enableSkip\" of type boolean does not support null values")
                }
            } else {
                __enableSkip = false
            }
            // Same rule as enableSkip: a missing key gives false, and a present null throws.
            val __followBluetooth : Boolean?
            if (savedStateHandle.contains("followBluetooth")) {
                __followBluetooth = savedStateHandle.get<Boolean?>("followBluetooth")
                if (__followBluetooth == null) {
                    throw IllegalArgumentException("Argument \"followBluetooth\" of type boolean does not support null values")
                }
            } else {
                __followBluetooth = false
            }
            val __instructionCategories : Array<String>?
            if (savedStateHandle.contains("instructionCategories")) {
                __instructionCategories = savedStateHandle.get<Array<String>?>("instructionCategories")
            } else {
                __instructionCategories = null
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
            // The two steps are smart-cast to non-null here, because each null path above has
            // already thrown.
            return PairingLocationPermissionFragmentArgs(__nextStepSuccess, __nextStepFail,
                    __enableSkip, __followBluetooth, __instructionCategories, __pairingProgress)
        }
    }
}
