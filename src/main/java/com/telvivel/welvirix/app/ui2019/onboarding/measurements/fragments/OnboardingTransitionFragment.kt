/*
 * Shows an animated onboarding screen that replays its motion transition on every resume. Two
 * seconds after the animation ends, it moves on to the analytics step. Back and up navigation are
 * switched off for this screen, and refresh does nothing.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import androidx.navigation.ActionOnlyNavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.ui.binding.OnboardingTransitionFragmentBinding

class OnboardingTransitionFragment :
    BaseFragment(R.layout.fragment_onboarding_transition),
    Refreshable {
    /**
     * The root of this binding is used as a MotionLayout in onResume.
     */
    private val binding: OnboardingTransitionFragmentBinding by viewBinding(OnboardingTransitionFragmentBinding::bind)

    private fun navigateToNextStep() {
        // If findNavController returns null, the call is skipped and the screen stays where it is.
        findNavController()?.navigateWithOptions(ActionOnlyNavDirections(R.id.action_onboardingTransitionFragment_to_analyticsFragment))
    }

    override fun isNavigationEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        val motionLayout = binding.root
        // Jumps back to the start state first, so that a resume after the screen finished replays
        // the animation instead of staying at its end.
        motionLayout.transitionToState(motionLayout.startState)
        // Once the view is attached, run the transition and move on after a short pause
        view?.post {
            motionLayout.transitionToEnd {
                // The 2000 ms timer starts only when transitionToEnd reports completion, not when
                // the animation begins.
                motionLayout.postDelayed({ navigateToNextStep() }, 2000L)
            }
        }
    }

    /**
     * Empty, so a refresh request leaves the animation and timers as they are.
     */
    override fun refresh() {}
}
