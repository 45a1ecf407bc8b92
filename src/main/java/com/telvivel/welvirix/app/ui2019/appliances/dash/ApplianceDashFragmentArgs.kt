/*
 * Carries the one optional appliance id for the dash screen and converts it to and from a Bundle
 * or a SavedStateHandle under the same key. A value written by toBundle or toSavedStateHandle
 * reads back through the matching from method, and a missing key yields null rather than an error.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceDashFragmentArgs(
    val preselectedHomeApplianceId: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("preselectedHomeApplianceId", this.preselectedHomeApplianceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("preselectedHomeApplianceId", this.preselectedHomeApplianceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceDashFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.classLoader = ApplianceDashFragmentArgs::class.java.classLoader
            val __preselectedHomeApplianceId : String?
            if (bundle.containsKey("preselectedHomeApplianceId")) {
                __preselectedHomeApplianceId = bundle.getString("preselectedHomeApplianceId")
            } else {
                __preselectedHomeApplianceId = null
            }
            return ApplianceDashFragmentArgs(__preselectedHomeApplianceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceDashFragmentArgs {
            val __preselectedHomeApplianceId : String?
            if (savedStateHandle.contains("preselectedHomeApplianceId")) {
                __preselectedHomeApplianceId = savedStateHandle["preselectedHomeApplianceId"]
            } else {
                __preselectedHomeApplianceId = null
            }
            return ApplianceDashFragmentArgs(__preselectedHomeApplianceId)
        }
    }
}
