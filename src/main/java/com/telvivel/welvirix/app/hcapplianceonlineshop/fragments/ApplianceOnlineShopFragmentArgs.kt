/*
 * Holds the single required navigation argument haId and converts it to and from a Bundle or a
 * SavedStateHandle under the key "haId". Both readers reject a missing key and a stored null with
 * IllegalArgumentException. Any instance built by them therefore holds a non-null haId.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceOnlineShopFragmentArgs(val haId: String) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", this.haId)
        return result
    }

    @Suppress("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haId", this.haId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceOnlineShopFragmentArgs {
            // The bundle's class loader is set before any value is read, so unparcelling uses this
            // class's loader.
            bundle.classLoader = ApplianceOnlineShopFragmentArgs::class.java.classLoader
            val __haId : String?
            if (bundle.containsKey("haId")) {
                __haId = bundle.getString("haId")
                // The key can be present with a null value, for example after putString("haId",
                // null), so presence and non-null are checked separately.
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            return ApplianceOnlineShopFragmentArgs(__haId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceOnlineShopFragmentArgs {
            val __haId : String?
            if (savedStateHandle.contains("haId")) {
                // The handle's get is untyped, so the stored value is cast to String? here and
                // null-checked just below.
                __haId = savedStateHandle["haId"]
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            return ApplianceOnlineShopFragmentArgs(__haId)
        }
    }
}
