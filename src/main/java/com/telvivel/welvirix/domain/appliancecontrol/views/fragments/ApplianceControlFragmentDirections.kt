/*
 * Packages an appliance id string as the navigation action from the router destination to the
 * appliance control screen; callers reach it only through the companion factory, because the class
 * and its action type are both private.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class ApplianceControlFragmentDirections private constructor() {
    private data class ActionNavRouterToApplianceControlFragment(
        val haId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_navRouter_to_applianceControlFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, with the id under the key "haId", the key
                // the receiving screen must read.
                var __result = Bundle()
                __result.putString("haId", this.haId)
                return __result
            }
    }

    companion object {
        fun actionToApplianceControlFragment(haId: String): NavDirections =
            ActionNavRouterToApplianceControlFragment(haId)
    }
}
