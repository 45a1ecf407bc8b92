package com.telvivel.welvirix.shared.navigation.navigationdirections

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Submit feedback destinations
 */
@Keep
@Parcelize
sealed class SubmitFeedbackNavTarget : Parcelable {

    /**
     * Feedback screen
     * @property haId the haId of the connected appliance
     */
    data class Feedback(val haId: String, val eventKey: String) : SubmitFeedbackNavTarget()
}
