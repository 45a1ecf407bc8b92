/*
 * Moves the one required NavRouter argument, target, between a Bundle or SavedStateHandle and a
 * typed object. The writers store it under the key "target" as Parcelable or as Serializable,
 * depending on which interface AutomaticVitaFreshNavTarget implements. The readers require that
 * key and throw IllegalArgumentException when it is absent or holds null. If the type implements
 * neither interface, every method throws UnsupportedOperationException.
 */
package com.telvivel.welvirix.domain.automaticvitafresh

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget
import java.io.Serializable

data class NavRouterArgs(
    val target: AutomaticVitaFreshNavTarget
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java)) {
            result.putParcelable("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java)) {
            result.putSerializable("target", this.target as Serializable)
        } else {
            throw UnsupportedOperationException(AutomaticVitaFreshNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java)) {
            // This uses the same key and the same type choice as toBundle, so fromSavedStateHandle
            // reads back what is written here.
            result.set("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java)) {
            result.set("target", this.target as Serializable)
        } else {
            throw UnsupportedOperationException(AutomaticVitaFreshNavTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavRouterArgs {
            // The class loader is set before reading, so a Parcelable target is unmarshalled with
            // this class's loader.
            bundle.classLoader = NavRouterArgs::class.java.classLoader
            val __target : AutomaticVitaFreshNavTarget?
            if (bundle.containsKey("target")) {
                if (Parcelable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java) ||
                    Serializable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java)) {
                    // The stored value is cast straight to the target type, whether it was written
                    // as Parcelable or as Serializable.
                    __target = bundle.get("target") as AutomaticVitaFreshNavTarget?
                } else {
                    throw UnsupportedOperationException(AutomaticVitaFreshNavTarget::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that holds null is rejected just like a missing key, which keeps
                // NavRouterArgs.target non-null.
                if (__target == null) {
                    throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            }
            return NavRouterArgs(__target)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavRouterArgs {
            val __target : AutomaticVitaFreshNavTarget?
            if (savedStateHandle.contains("target")) {
                if (Parcelable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java) ||
                    Serializable::class.java.isAssignableFrom(AutomaticVitaFreshNavTarget::class.java)) {
                    __target = savedStateHandle.get<AutomaticVitaFreshNavTarget?>("target")
                } else {
                    throw UnsupportedOperationException(AutomaticVitaFreshNavTarget::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__target == null) {
                    throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            }
            return NavRouterArgs(__target)
        }
    }
}
