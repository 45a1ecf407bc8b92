/*
 * Builds the two NavDirections that the router fragment can follow. Each private data class pairs
 * a fixed action id with a getter that packs its fields into a new Bundle every time it is read.
 * The outer constructor is private and the classes are private, so the companion functions are how
 * callers get these directions.
 */
package com.telvivel.welvirix.domain.cleaningrobot

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class NavRouterDirections private constructor() {
    private data class ActionNavRouterToRobotMapFragment(
        val haId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_navRouter_to_robotMapFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The "haId" key has to match the argument name that the map destination reads.
                result.putString("haId", this.haId)
                return result
            }
    }

    private data class ActionNavRouterToRobotDetailFragment(
        val haId: String,
        val otherThing: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_navRouter_to_robotDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The "haId" and "otherThing" keys have to match the argument names that the
                // detail destination reads.
                result.putString("haId", this.haId)
                result.putInt("otherThing", this.otherThing)
                return result
            }
    }

    companion object {
        /**
         * Returns the NavDirections interface, so callers never see the private classes. Because
         * these are data classes, two directions with equal arguments compare equal.
         */
        fun actionToRobotDetailFragment(
            haId: String,
            otherThing: Int
        ): NavDirections = ActionNavRouterToRobotDetailFragment(haId, otherThing)

        fun actionToRobotMapFragment(haId: String): NavDirections =
                ActionNavRouterToRobotMapFragment(haId)
    }
}
