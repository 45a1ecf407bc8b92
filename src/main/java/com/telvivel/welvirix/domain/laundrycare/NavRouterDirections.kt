/*
 * Supplies the NavDirections for the navRouter-to-submitFeedbackFragment action, carrying the
 * appliance id and event key as string arguments.
 */
package com.telvivel.welvirix.domain.laundrycare

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class NavRouterDirections private constructor() {
    /**
     * This class is private, so callers can only get it through create. The arguments getter
     * builds a new Bundle with the keys haId and eventKey on every access.
     */
    private data class ActionNavRouterToSubmitFeedbackFragment(
        val haId: String,
        val eventKey: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_navRouter_to_submitFeedbackFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haId", this.haId)
                result.putString("eventKey", this.eventKey)
                return result
            }
    }

    companion object {
        fun create(haId: String, eventKey: String) : NavDirections =
            ActionNavRouterToSubmitFeedbackFragment(haId, eventKey)
    }
}
