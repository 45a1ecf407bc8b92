/*
 * Carries the one required haIdentifier argument of a settings screen and converts it to and from
 * a Bundle or SavedStateHandle under the key "haIdentifier". Both readers throw
 * IllegalArgumentException on a missing key or a null value, so a built instance always holds a
 * non-null string.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@Suppress("Unused")
data class PridaDexSettingsFragmentArgs(
        val haIdentifier: String
): NavArgs {
    @Suppress("unused")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The key must match the one read back;
        // PridaDexSettingsFragmentArgs("a").toSavedStateHandle() passed to fromSavedStateHandle
        // yields an equal instance, since data-class equality compares haIdentifier.
        result.set("haIdentifier", this.haIdentifier)
        return result
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PridaDexSettingsFragmentArgs {
            // The key is checked before the value is read, so a missing key and a key stored with
            // null raise different messages.
            return if (savedStateHandle.contains("haIdentifier")) {
                PridaDexSettingsFragmentArgs(
                        savedStateHandle.get<String?>("haIdentifier") ?: throw IllegalArgumentException(
                                "Argument \"haIdentifier\" is marked as non-null but was passed a null value"))
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): PridaDexSettingsFragmentArgs {
            bundle.classLoader = PridaDexSettingsFragmentArgs::class.java.classLoader
            return if (bundle.containsKey("haIdentifier")) {

                PridaDexSettingsFragmentArgs(
                        bundle.getString("haIdentifier") ?: throw IllegalArgumentException(
                                "Argument \"haIdentifier\" is marked as non-null but was passed a null value."))
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
