/*
 * Carries the one required haId string between navigation destinations, stored under the key
 * "haId" in either a Bundle or a SavedStateHandle. The to methods write it, and the from methods
 * read it back. Both from methods throw IllegalArgumentException when the key is absent or holds
 * null, so every instance they return has a non-null haId.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AutomaticVitaFreshSettingsFragmentArgs(
    val haId: String
) : NavArgs {
    /**
     * Writes under the same "haId" key that fromBundle reads, so a round trip gives back an equal
     * instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", this.haId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haId", this.haId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutomaticVitaFreshSettingsFragmentArgs {
            // Points the bundle at this class's own class loader before any value is read from it.
            bundle.classLoader = AutomaticVitaFreshSettingsFragmentArgs::class.java.classLoader
            val __haId : String?
            if (bundle.containsKey("haId")) {
                __haId = bundle.getString("haId")
                // A key that is present but holds null is rejected just like a missing key,
                // because haId has no nullable form.
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            return AutomaticVitaFreshSettingsFragmentArgs(__haId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AutomaticVitaFreshSettingsFragmentArgs {
            val __haId : String?
            if (savedStateHandle.contains("haId")) {
                __haId = savedStateHandle["haId"]
                // Makes the same two checks as fromBundle, but this path sets no class loader.
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            return AutomaticVitaFreshSettingsFragmentArgs(__haId)
        }
    }
}
