/*
 * Shows the first onboarding screen for an appliance during pairing and connects its two buttons
 * to a view model. The view model is created lazily, either from a factory passed to the
 * constructor or from one built using the navigation arguments and the other constructor
 * dependencies. On every resume, initBindings subscribes to the view model's streams on the
 * computation scheduler and applies each emitted click listener, label and visibility on the main
 * thread, keeping the subscriptions in resumeSubscriptions. The title is a key built from the
 * appliance type.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.FragmentInitialOnboardingBinding
import app.devsettings.DeveloperSettings
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

class ApplianceInitialOnboardingFragment(
    private val resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    homeApplianceModelRepo: HomeApplianceModelRepo,
    applianceInitialOnboardingViewModelFactory: ApplianceInitialOnboardingViewModelFactory? = null,
) : BaseFragment(R.layout.fragment_appliance_initial_onboarding), Titled {

    private val binding: FragmentInitialOnboardingBinding by viewBinding(FragmentInitialOnboardingBinding::bind)
    private val navArgs: ApplianceInitialOnboardingFragmentArgs by navArgs()

    override fun createEmptyObservable(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * This lambda runs only when the view model is first created, so navArgs is read at that
     * moment and not at construction; a supplied factory skips navArgs entirely.
     */
    private val viewModel: ApplianceInitialOnboardingViewModel by viewModels {
        applianceInitialOnboardingViewModelFactory
            ?: ApplianceInitialOnboardingViewModelFactory(
                resourceHelper,
                navArgs.identifier,
                navArgs.applianceType,
                userSettings,
                isFeatureToggleEnabledUC,
                navArgs.discoveryResult,
                homeApplianceModelRepo
            )
    }

    /**
     * Bindings are set up again on each resume, so listeners, labels and visibility are reapplied
     * from new subscriptions whenever the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initBindings()
    }

    fun initBindings() {
        binding.nextButton.also { image ->
            resumeSubscriptions.subscribeBindingOn(
                viewModel.startButtonAction(),
                {
                    image.setOnClickListener(it)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
            resumeSubscriptions.subscribeBindingOn(
                viewModel.startButtonText(),
                image::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

        }
        // The skip button shows the remind-later text and uses GONE, not INVISIBLE, so it gives up
        // its layout space whenever restartOnboardingEnabled emits false.
        binding.skipButton.also { skipButton ->
            resumeSubscriptions.subscribeBindingOn(
                viewModel.skipButtonAction(),
                {
                    skipButton.setOnClickListener(it)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            resumeSubscriptions.subscribeBindingOn(
                viewModel.remindLaterButtonText(),
                skipButton::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            resumeSubscriptions.subscribeBindingOn(
                viewModel.restartOnboardingEnabled(),
                { enable ->
                    skipButton.visibility = if (enable) View.VISIBLE else View.GONE
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }


    }

    /**
     * For example, an applianceType whose string form is Oven gives
     * "Appliances.Oven.Onboarding.Intro", because format inserts the argument's string form.
     */
    override val title: String
        get() = "Appliances.%s.Onboarding.Intro".format(
            navArgs.applianceType,
        )
}
