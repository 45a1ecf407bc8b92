/*
 * Supplies the navigation action from the feedback screen to a second feedback destination. It
 * packs haId and eventKey into the action's arguments Bundle under the same keys that
 * SubmitFeedbackFragmentArgs reads.
 */
package com.telvivel.welvirix.domain.laundrycare.views

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

/**
 * Cannot be instantiated; the action comes only from the companion factory, which returns the
 * private action class typed as NavDirections.
 */
class SubmitFeedbackFragmentDirections private constructor() {
    private data class ActionSubmitFeedbackFragmentToSubmitFeedbackFragment2(
        private val haId: String,
        private val eventKey: String
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haId", this.haId)
                result.putString("eventKey", this.eventKey)
                return result
            }

        override val actionId: Int = R.id.action_submitFeedbackFragment_to_submitFeedbackFragment2

        fun getEventKeyArg(): String = eventKey

        fun getHaIdArg(): String = haId
    }

    companion object {
        fun actionSubmitFeedbackFragmentToSubmitFeedbackFragment2(haId: String, eventKey: String):
                NavDirections {
            return ActionSubmitFeedbackFragmentToSubmitFeedbackFragment2(haId, eventKey)
        }
    }
}
