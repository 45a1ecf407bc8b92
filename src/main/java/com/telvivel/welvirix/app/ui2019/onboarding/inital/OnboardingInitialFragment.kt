/*
 * Shows the first onboarding screen with navigation disabled and, on every resume, waits two
 * seconds and then navigates to the onboarding steps. Refresh requests are ignored.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.inital

import androidx.navigation.fragment.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.schedulers.Schedulers

class OnboardingInitialFragment : BaseFragment(R.layout.fragment_onboarding_initial), Refreshable {

    override fun isNavigationEnabled() = false

    override fun refresh() {
        // no-op
    }

    /**
     * The timer runs on the computation scheduler, and the value arrives on the main thread, where
     * navigation must happen.
     */
    override fun onResume() {
        super.onResume()
        // wait for two seconds then navigate to onboarding steps fragment
        resumeSubscriptions.subscribeBindingOn(
            Observable.just(Unit)
                .delay(2, TimeUnit.SECONDS),
            this::dispatchValue, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    /**
     * The Unit value carries no data; only its arrival matters.
     */
    private fun dispatchValue(value: Unit) {
        findNavController().navigateWithOptions(OnboardingInitialNavigation.navigateToOnboardingSteps())
    }
}
