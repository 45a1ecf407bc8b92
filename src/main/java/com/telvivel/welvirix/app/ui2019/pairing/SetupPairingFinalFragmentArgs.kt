/*
 * Carries three navigation arguments for a pairing screen and converts them to and from a Bundle
 * or a SavedStateHandle under the keys discoveryResult, isBluetooth and pseudoVib. The to-methods
 * write every field, and the from-methods read each key back to rebuild the data class.
 * discoveryResult is stored as Parcelable if its class implements that, otherwise as Serializable,
 * and otherwise the call throws. In both from-methods every key must be present, so a missing
 * pseudoVib key throws even though its value may be null.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

data class SetupPairingFinalFragmentArgs(
    val discoveryResult: HomeApplianceDiscoveryResult,
    val isBluetooth: Boolean,
    val pseudoVib: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch; Parcelable wins when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            __outBundle.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            __outBundle.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
            throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        __outBundle.putBoolean("isBluetooth", this.isBluetooth)
        // putString accepts null and still creates the key, so a null pseudoVib passes the
        // containsKey check in fromBundle.
        __outBundle.putString("pseudoVib", this.pseudoVib)
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            __outSavedStateHandle.set("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            __outSavedStateHandle.set("discoveryResult", this.discoveryResult as Serializable)
        } else {
            throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        __outSavedStateHandle.set("isBluetooth", this.isBluetooth)
        // Setting a null value still registers the key, so fromSavedStateHandle finds pseudoVib
        // present and returns null for it.
        __outSavedStateHandle.set("pseudoVib", this.pseudoVib)
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): SetupPairingFinalFragmentArgs {
            // Setting the class loader lets the Bundle unparcel discoveryResult's own class, which
            // the framework's default loader may not resolve.
            __bundle.setClassLoader(SetupPairingFinalFragmentArgs::class.java.classLoader)
            val __arg_discoveryResult : HomeApplianceDiscoveryResult?
            if (__bundle.containsKey("discoveryResult")) {
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)
                    ||
                    Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // Bundle.get returns the raw stored object. A stored null passes this nullable
                    // cast and is rejected just below, because the data class field is non-null.
                    __arg_discoveryResult = __bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
                    if (__arg_discoveryResult == null) {
                        throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and "+
                        "does not have an android:defaultValue")
            }
            val __arg_isBluetooth : Boolean

            if(__bundle.containsKey("isBluetooth")) {
                 // getBoolean returns false for an absent key, so only the containsKey check above
                 // makes this argument required rather than silently false.
                 __arg_isBluetooth = __bundle.getBoolean("isBluetooth")
            } else {
                throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and "+
                        "does not have an android:defaultValue")
            }
            val __arg_pseudoVib : String?
            if(__bundle.containsKey("pseudoVib")) {
                // A present key holding null yields null here, which is accepted because pseudoVib
                // is nullable.
                __arg_pseudoVib = __bundle.getString("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and "+
                    "does not have an android:defaultValue")
            }
            // discoveryResult is smart-cast to non-null here, since every null path above has
            // already thrown.
            return SetupPairingFinalFragmentArgs(__arg_discoveryResult, __arg_isBluetooth, __arg_pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): SetupPairingFinalFragmentArgs
                {
            val __arg_discoveryResult : HomeApplianceDiscoveryResult?
            if (__savedStateHandle.contains("discoveryResult")) {
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)
                    ||
                    Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // No class loader is set on this path; the handle returns the stored object as
                    // it is, and a null is rejected as in fromBundle.
                    __arg_discoveryResult = __savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
                    if (__arg_discoveryResult == null) {
                        throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discoveryResult\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __arg_isBluetooth : Boolean
            if (__savedStateHandle.contains("isBluetooth")) {
                // A present key holding null reaches the elvis operator and throws, because
                // isBluetooth must be a non-null Boolean.
                __arg_isBluetooth = __savedStateHandle.get<Boolean>("isBluetooth") ?:
                        throw IllegalArgumentException("Argument \"isBluetooth\" of type " +
                                "boolean does not support null values")
            } else {
                throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __arg_pseudoVib : String?
            if (__savedStateHandle.contains("pseudoVib")) {
                __arg_pseudoVib = __savedStateHandle.get<String>("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return SetupPairingFinalFragmentArgs(__arg_discoveryResult, __arg_isBluetooth, __arg_pseudoVib)
        }
    }
}
