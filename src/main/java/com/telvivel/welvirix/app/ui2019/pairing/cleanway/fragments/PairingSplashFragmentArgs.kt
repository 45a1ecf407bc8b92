/*
 * Carries the five navigation arguments of the pairing splash screen and converts them to and from
 * the two containers androidx Navigation uses, a Bundle and a SavedStateHandle. The two to-methods
 * write every key, null values included. The companion from-methods read each key back and fall
 * back to the constructor defaults (null for the object and strings, false for the flags) when a
 * key is absent. The object is stored as Parcelable when HomeApplianceDiscoveryResult implements
 * it, else as Serializable, and is read back with a cast. Both directions share the same key
 * strings, so they must stay in step with each other and with the screen that reads them.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * Every field is optional, so an instance built with no arguments equals what fromBundle returns
 * for an empty Bundle: all nulls and both flags false.
 */
data class PairingSplashFragmentArgs(
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
    val vib: String? = null,
    val pseudoVib: String? = null,
    val skipDemoAppliances: Boolean = false,
    val goingBackFromWebGuide: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is written as
        // Parcelable; if it implements neither, no discoveryResult key is written, and fromBundle
        // later yields null for it.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        // Null strings are still written under their keys, so fromBundle finds the key, getString
        // returns null, and the round trip gives the same value as the default.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        result.putBoolean("skipDemoAppliances", this.skipDemoAppliances)
        result.putBoolean("goingBackFromWebGuide", this.goingBackFromWebGuide)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Mirrors toBundle key for key, so fromSavedStateHandle reads back the same values that
        // were set here.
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

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PairingSplashFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal app classes such as
            // HomeApplianceDiscoveryResult, which the framework's default loader may not find.
            bundle.classLoader = PairingSplashFragmentArgs::class.java.classLoader
            val __discoveryResult : HomeApplianceDiscoveryResult?
            if (bundle.containsKey("discoveryResult")) {
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
                    Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // The untyped, deprecated Bundle.get works for both storage forms, Parcelable
                    // or Serializable; a stored value of another class makes this cast throw
                    // ClassCastException.
                    __discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
                } else {
                    // Reached only when the key is present but the type implements neither
                    // interface, so an absent key never triggers this exception.
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __discoveryResult = null
            }
            val _vib : String?
            if (bundle.containsKey("vib")) {
                _vib = bundle.getString("vib")
            } else {
                _vib = null
            }
            val _pseudoVib : String?
            if (bundle.containsKey("pseudoVib")) {
                _pseudoVib = bundle.getString("pseudoVib")
            } else {
                _pseudoVib = null
            }
            val _skipDemoAppliances : Boolean
            // A missing key yields false, the same value as the constructor default.
            if (bundle.containsKey("skipDemoAppliances")) {
                _skipDemoAppliances = bundle.getBoolean("skipDemoAppliances")
            } else {
                _skipDemoAppliances = false
            }
            val _goingBackFromWebGuide : Boolean
            if (bundle.containsKey("goingBackFromWebGuide")) {
                _goingBackFromWebGuide = bundle.getBoolean("goingBackFromWebGuide")
            } else {
                _goingBackFromWebGuide = false
            }
            return PairingSplashFragmentArgs(__discoveryResult, _vib, _pseudoVib, _skipDemoAppliances, _goingBackFromWebGuide)
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PairingSplashFragmentArgs {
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
            val _vib : String?
            if (savedStateHandle.contains("vib")) {
                _vib = savedStateHandle.get<String?>("vib")
            } else {
                _vib = null
            }
            val _pseudoVib : String?
            if (savedStateHandle.contains("pseudoVib")) {
                _pseudoVib = savedStateHandle.get<String?>("pseudoVib")
            } else {
                _pseudoVib = null
            }
            // Flags are read as nullable because a SavedStateHandle can hold an explicit null; a
            // stored null is rejected with IllegalArgumentException, while an absent key gives
            // false.
            val _skipDemoAppliances : Boolean?
            if (savedStateHandle.contains("skipDemoAppliances")) {
                _skipDemoAppliances = savedStateHandle.get<Boolean?>("skipDemoAppliances")
                if (_skipDemoAppliances == null) {
                    throw
                            IllegalArgumentException("Argument \"skipDemoAppliances\" of type boolean does not support null values")
                }
            } else {
                _skipDemoAppliances = false
            }
            val _goingBackFromWebGuide : Boolean?
            if (savedStateHandle.contains("goingBackFromWebGuide")) {
                _goingBackFromWebGuide = savedStateHandle.get<Boolean?>("goingBackFromWebGuide")
                if (_goingBackFromWebGuide == null) {
                    throw
                            IllegalArgumentException("Argument \"goingBackFromWebGuide\" of type boolean does not support null values")
                }
            } else {
                _goingBackFromWebGuide = false
            }
            // The object and both strings may still be null here even when their keys exist, since
            // only the two flags are null-checked.
            return PairingSplashFragmentArgs(__discoveryResult, _vib, _pseudoVib, _skipDemoAppliances, _goingBackFromWebGuide)
        }
    }
}
