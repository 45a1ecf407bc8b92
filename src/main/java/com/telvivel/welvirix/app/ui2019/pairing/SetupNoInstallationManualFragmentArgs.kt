/*
 * Holds the navigation arguments of the no-installation manual screen and converts them to and
 * from a Bundle or a SavedStateHandle. The vib and pseudoVib keys are required even when their
 * values are null. hotlineContactData and pairingProgress are optional and become null when
 * absent. Each of those two objects is written as Parcelable if its class implements Parcelable,
 * and otherwise as Serializable. toBundle pairs with fromBundle, and toSavedStateHandle with
 * fromSavedStateHandle, all using the same four keys.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Data class, so equality and copy cover all four fields. The last two default to null and may be
 * omitted.
 */
data class SetupNoInstallationManualFragmentArgs(
    val vib: String?,
    val pseudoVib: String?,
    val hotlineContactData: HotlineContactData? = null,
    val pairingProgress: PairingProgress? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The check is on the declared class, not the value, so every call takes the same branch.
        // A null value is still written under its key. If the class implements neither interface,
        // the key is left out and fromBundle later yields null.
        if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
            result.putParcelable("hotlineContactData", this.hotlineContactData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
            result.putSerializable("hotlineContactData", this.hotlineContactData as Serializable?)
        }
        // Same choice as above, applied to pairingProgress.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("vib", this.vib)
        result.set("pseudoVib", this.pseudoVib)
        if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
            result.set("hotlineContactData", this.hotlineContactData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
            result.set("hotlineContactData", this.hotlineContactData as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.set("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
            result.set("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupNoInstallationManualFragmentArgs {
            // Sets this class's loader so that app-defined Parcelable or Serializable classes can
            // be resolved when values are read.
            bundle.classLoader = SetupNoInstallationManualFragmentArgs::class.java.classLoader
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
            val hotlineContactData : HotlineContactData?
            if (bundle.containsKey("hotlineContactData")) {
                // Both checks are on declared types, so this branch throws for every bundle
                // holding the key when HotlineContactData implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java) ||
                                    Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    // The cast throws ClassCastException if a value of another type was stored
                    // under this key.
                    hotlineContactData = bundle.get("hotlineContactData") as HotlineContactData?
                } else {
                    throw UnsupportedOperationException(HotlineContactData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing optional key gives null, matching the constructor default.
                hotlineContactData = null
            }
            val pairingProgress : PairingProgress?
            if (bundle.containsKey("pairingProgress")) {
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java) ||
                                    Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    // Same read and cast as for hotlineContactData.
                    pairingProgress = bundle.get("pairingProgress") as PairingProgress?
                } else {
                    throw UnsupportedOperationException(PairingProgress::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                pairingProgress = null
            }
            // For example, a bundle with only vib and pseudoVib set to strings yields args whose
            // last two fields are null.
            return SetupNoInstallationManualFragmentArgs(__vib, __pseudoVib, hotlineContactData, pairingProgress)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupNoInstallationManualFragmentArgs {
            // As in fromBundle, a stored null passes the contains test, while a missing key throws
            // IllegalArgumentException.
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
            val hotlineContactData : HotlineContactData?
            if (savedStateHandle.contains("hotlineContactData")) {
                if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java) ||
                                    Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    // Read through the generic get, typed by the declared variable, with no
                    // explicit cast and no class loader step.
                    hotlineContactData = savedStateHandle["hotlineContactData"]
                } else {
                    throw UnsupportedOperationException(HotlineContactData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                hotlineContactData = null
            }
            val pairingProgress : PairingProgress?
            if (savedStateHandle.contains("pairingProgress")) {
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java) ||
                                    Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    pairingProgress = savedStateHandle["pairingProgress"]
                } else {
                    throw UnsupportedOperationException(PairingProgress::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                pairingProgress = null
            }
            // Builds the same four fields as fromBundle, so equal stored values give equal args
            // from either source.
            return SetupNoInstallationManualFragmentArgs(__vib, __pseudoVib, hotlineContactData, pairingProgress)
        }
    }
}
