package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import databinding.FragmentOnboardingTransitionBinding

class OnboardingTransitionFragment :
    BaseFragment(R.layout.fragment_onboarding_transition),
    Refreshable {
    private val binding: FragmentOnboardingTransitionBinding by viewBinding(FragmentOnboardingTransitionBinding::bind)

    private fun navigateToNextStep() {
        findNavController(this)?.g0(OnboardingMeasurementsNavigation.NAV.toNextStep())
    }

    override fun isNavigationEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        val motionLayout = binding.root
        motionLayout.L0(motionLayout.startState)
        // Once the view is attached, run the transition and move on after a short pause
        P0()?.post {
            motionLayout.a1 {
                // postDelayed takes milliseconds, so the next step opens 2 seconds after this
                // callback runs.
                motionLayout.postDelayed({ navigateToNextStep() }, 2000L)
            }
        }
    }

    /**
     * Nothing to reload; this screen only plays its animation and then moves on.
     */
    override fun refresh() {}
}
