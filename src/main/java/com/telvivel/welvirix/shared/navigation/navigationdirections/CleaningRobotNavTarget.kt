package com.telvivel.welvirix.shared.navigation.navigationdirections

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Cleaning Robot destinations
 */
@Keep
@Parcelize
sealed class CleaningRobotNavTarget : Parcelable {

    /**
     * Details screen of the cleaning robot
     * @property haId the haId of the cleaning robot
     * @property otherThing the other thing if it could be used
     */
    data class Details(val haId: String, val otherThing: Int) : CleaningRobotNavTarget()

    /**
     * Map of Cleaning Robot appliance with the given haId
     * @property haId the ha id of the appliance that map should be displayed
     */
    data class Map(val haId: String) : CleaningRobotNavTarget()
}
