package com.telvivel.welvirix.shared.navigation.navigationdirections

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Automatic Vita Fresh destinations
 */
@Keep
@Parcelize
sealed class AutomaticVitaFreshNavTarget : Parcelable {

    /**
     * Settings of Automatic Vita Fresh appliance with the given haId
     * @property haId the ha id of the appliance the settings should be displayed for
     */
    data class Settings(val haId: String) : AutomaticVitaFreshNavTarget()
}
