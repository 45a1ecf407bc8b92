package com.telvivel.welvirix.domain.laundrycare.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.telvivel.welvirix.domain.laundrycare.data.DetailedFeedbackOptions
import com.telvivel.welvirix.domain.laundrycare.data.PrimaryFeedbackType
import com.telvivel.welvirix.domain.laundrycare.state.SubmitFeedbackState
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import eventtitle.EventTitleSource

/**
 * Holds the choices of the drying feedback screen for the event eventKey of the appliance haId.
 * A negative primary choice starts with the first detailed option selected; choosing positive
 * again drops the detail.
 */
class SubmitFeedbackViewModel(
    private val haId: String,
    private val eventSource: EventTitleSource,
    private val eventKey: String,
) : ViewModel() {

    /** The screen's state; Compose reads it, so a change recomposes the screen. */
    var uiState: SubmitFeedbackState by mutableStateOf(SubmitFeedbackState.NoneSelected)
        private set

    /** The drying level that the program aimed at, for the screen's description. */
    val descriptionDryingLevel: StringAppValue by lazy { eventSource.getEventTitle(haId, eventKey) }

    fun onPrimaryFeedbackSelected(type: PrimaryFeedbackType) {
        uiState = when (type) {
            PrimaryFeedbackType.POSITIVE -> SubmitFeedbackState.Positive
            PrimaryFeedbackType.NEGATIVE -> (uiState as? SubmitFeedbackState.Negative)
                ?: SubmitFeedbackState.Negative(DetailedFeedbackOptions.values().first())
        }
    }

    /** A detailed option is taken only while the primary choice is negative. */
    fun onDetailedFeedbackSelected(option: DetailedFeedbackOptions) {
        if (uiState is SubmitFeedbackState.Negative) {
            uiState = SubmitFeedbackState.Negative(option)
        }
    }

    /**
     * Hands the chosen feedback to navigateToResult as one code: 0 for positive, 1 plus the
     * detailed option's position for negative. Does nothing while nothing is chosen.
     */
    fun submitFeedback(navigateToResult: (Int) -> Unit) {
        feedbackCode(uiState)?.let(navigateToResult)
    }

    companion object {
        const val POSITIVE_FEEDBACK = 0

        fun feedbackCode(state: SubmitFeedbackState): Int? = when (state) {
            SubmitFeedbackState.NoneSelected -> null
            SubmitFeedbackState.Positive -> POSITIVE_FEEDBACK
            is SubmitFeedbackState.Negative -> 1 + state.selectedOption.ordinal
        }
    }
}
