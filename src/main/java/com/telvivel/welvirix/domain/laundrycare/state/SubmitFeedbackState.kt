package com.telvivel.welvirix.domain.laundrycare.state

import com.telvivel.welvirix.domain.laundrycare.data.DetailedFeedbackOptions

/**
 * What the user has chosen so far on the drying feedback screen. Submitting is possible once a
 * primary choice is made; a negative choice always carries one detailed option.
 */
sealed class SubmitFeedbackState {
    abstract val isButtonEnabled: Boolean

    /** Nothing chosen yet. */
    object NoneSelected : SubmitFeedbackState() {
        override val isButtonEnabled = false
    }

    /** The laundry came out as wished. */
    object Positive : SubmitFeedbackState() {
        override val isButtonEnabled = true
    }

    /** The laundry did not come out as wished, in the way selectedOption says. */
    data class Negative(val selectedOption: DetailedFeedbackOptions) : SubmitFeedbackState() {
        override val isButtonEnabled = true
    }
}
