/*
 * Fragment that only redirects: for a Feedback target argument it navigates to the submit-feedback
 * action with the target's haId and eventKey, and for other targets it does nothing.
 */
package com.telvivel.welvirix.domain.laundrycare

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget

class NavRouter: Fragment() {

    private val navArgs: NavRouterArgs by navArgs()

    /**
     * This runs on every resume, so each return to this fragment with a Feedback target navigates
     * again.
     */
    override fun onResume() {
        super.onResume()
        findNavController().apply {
            val target = navArgs.target
            if (target is SubmitFeedbackNavTarget.Feedback) {
                navigate(NavRouterDirections.create(target.haId, target.eventKey))
            }
        }
    }
}
