/*
 * Converts the single required navigation argument, a ModuleApplianceControlNavTarget stored under
 * the key "target", between a typed object and the two containers navigation uses: a Bundle and a
 * SavedStateHandle. toBundle pairs with fromBundle, and toSavedStateHandle with
 * fromSavedStateHandle; each pair writes and reads the same key. Every method first checks at
 * runtime whether the target type is Parcelable or Serializable and throws
 * UnsupportedOperationException if it is neither. The readers also reject a missing key or a null
 * value.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class NavRouterArgs(
    val target: ModuleApplianceControlNavTarget,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as a
        // Parcelable. The check depends only on the class, so it gives the same branch on every
        // call.
        if (Parcelable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java)) {
            result.putParcelable("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java)) {
            result.putSerializable("target", this.target as Serializable)
        } else {
            throw UnsupportedOperationException(ModuleApplianceControlNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavRouterArgs {
            // Android needs the app's class loader on the Bundle to unmarshal a Parcelable value
            // of an app-defined class; without it, reading the value can fail.
            bundle.classLoader = NavRouterArgs::class.java.classLoader
            val __target: ModuleApplianceControlNavTarget?
            if (!bundle.containsKey("target")) {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java) && !Serializable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java)) {
                    throw UnsupportedOperationException(ModuleApplianceControlNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The cast is to the nullable type, so a stored null reaches the explicit
                    // check below. A non-null value of another type throws ClassCastException here
                    // instead.
                    __target = bundle.get("target") as ModuleApplianceControlNavTarget?
                    if (__target == null) {
                        throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value.")
                    } else {
                        return NavRouterArgs(__target)
                    }
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavRouterArgs {
            val __target: ModuleApplianceControlNavTarget?
            if (!savedStateHandle.contains("target")) {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java) && !Serializable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java)) {
                    throw UnsupportedOperationException(ModuleApplianceControlNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // Unlike fromBundle, no class loader is set here; the value is fetched from
                    // the handle's own storage and cast to the nullable target type.
                    __target = savedStateHandle.get<ModuleApplianceControlNavTarget?>("target")
                    if (__target == null) {
                        throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value")
                    } else {
                        return NavRouterArgs(__target)
                    }
                }
            }
        }
    }

    /**
     * Builds a new handle holding only "target", mirroring toBundle's branch order so
     * fromSavedStateHandle can read the value back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java)) {
            result["target"] = this.target as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(ModuleApplianceControlNavTarget::class.java)) {
            result["target"] = this.target as Serializable
        } else {
            throw UnsupportedOperationException(ModuleApplianceControlNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }
}
