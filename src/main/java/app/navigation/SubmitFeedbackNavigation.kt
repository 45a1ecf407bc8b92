package app.navigation

import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget

/**
 * Returns nothing, unlike the other navigation interfaces, so the caller gets no NavDirections back.
 */
interface SubmitFeedbackNavigation {
    fun submitFeedback(target: SubmitFeedbackNavTarget)
}
