/*
 * Hosts a multi-step appliance onboarding flow whose state lives in ApplianceOnboardingViewModel,
 * built lazily from navigation arguments unless a factory is injected. Once the view exists,
 * onViewCreated calls initBindings, which subscribes the view to the view model's observables
 * through resumeSubscriptions. Those streams drive the two navigation buttons, the step pager, the
 * progress bar, the error panel and the action bar title. An exit event from the view model pops
 * the whole onboarding navigation graph, and refresh replays whatever click handler the previous
 * button currently holds.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import resolver.resolve
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import app.toggles.FeatureToggleChecker
import app.ui.binding.ApplianceOnboardingFragmentBinding
import analytics.AnalyticsDataProvider
import android.os.Bundle
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.base.TitledViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every constructor dependency except the optional factory is only forwarded to
 * ApplianceOnboardingViewModelFactory; when a factory is passed in, those values are not used by
 * the shown code.
 */
class ApplianceOnboardingFragment(
    private val resourceHelper: ResourceHelper,
    private val account: BaseProperty<Account>,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val backendService: HubBackendStore,
    private val eventBus: EventBus,
    private val userSettings: DeveloperSettings,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val restClient: RestClient,
    private val dao: DaoManager,
    private val moduleManager: HomeApplianceModuleManager,
    private val teaserProvider: TeaserListSource,
    private val applianceOnboardingViewModelFactory: ApplianceOnboardingViewModelFactory? = null
) :
    BaseFragment(R.layout.fragment_appliance_onboarding), ViewModelOwner, TitledViewModel, Refreshable {

    /**
     * The binding is tied to the fragment's view, so it may only be read between view creation and
     * destruction, which is when the binding lambdas and refresh touch it.
     */
    private val binding by viewBinding(ApplianceOnboardingFragmentBinding::bind)
    private val args: ApplianceOnboardingFragmentArgs by navArgs()

    /**
     * The factory lambda reads args and resumeSubscriptions, so the view model must first be
     * accessed once the fragment has its arguments; here that first access happens in initBindings
     * during onViewCreated.
     */
    private val onboardingViewModel by viewModels<ApplianceOnboardingViewModel> {
        applianceOnboardingViewModelFactory ?: ApplianceOnboardingViewModelFactory(
            account,
            resourceHelper,
            resumeSubscriptions,
            backendService,
            homeApplianceModelRepo,
            eventBus,
            userSettings,
            isFeatureToggleEnabledUC,
            restClient,
            dao,
            moduleManager,
            args.identifier,
            args.applianceType,
            args.discoveryResult,
            teaserProvider
        )
    }

    /**
     * No analytics data provider is supplied here; the onboarding state is held in
     * onboardingViewModel instead.
     */
    override val viewModel: AnalyticsDataProvider? = null

    override val title: String
        get() = getString(R.string.appliance_onboarding_title)

    /**
     * Replays the back action: callOnClick runs the listener last installed from leftButtonAction,
     * and does nothing if no action has been emitted yet.
     */
    override fun refresh() {
        binding.previousButton.callOnClick()
    }

    /**
     * Each binding hands resumeSubscriptions a view model stream, a lambda that writes to a view,
     * the computation scheduler and the Android main-thread scheduler. Click handlers are replaced
     * on every emission, so a button always runs the most recently emitted action.
     */
    private fun initBindings() {
        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.rightButtonAction(),
            { onClick ->
                binding.nextButton.setOnClickListener { onClick() }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.rightButtonText(),
            { text ->
                binding.nextButton.text = resolve(requireContext(), text)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.leftButtonAction(),
            { onClick ->
                binding.previousButton.setOnClickListener { onClick(it) }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.leftButtonVisibility(),
            { isVisible ->
                binding.previousButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // The next button's visibility comes from trueObservable, in the same way the previous
        // button follows leftButtonVisibility.
        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.trueObservable(),
            { isVisible ->
                binding.nextButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.onBoardingModels(),
            { stepViewModels ->
                binding.pager.adapter = OnboardingPagerAdapter(stepViewModels.first)
                // Each emission pairs the step models with a start index and installs a fresh
                // adapter. The index is set after the adapter so it selects a page in the new
                // list; for example, a pair of four steps and index 2 shows the third step.
                binding.pager.currentItem = stepViewModels.second
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Later step changes arrive as plain indices and only move the existing pager without
        // rebuilding the adapter.
        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.currentIndexObservable(),
            { currentIndex ->
                binding.pager.currentItem = currentIndex
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.isLoading(),
            { isVisible ->
                binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.progress(),
            { progress ->
                binding.progressBar.progress = progress.first
                // The pair carries the current value first and the maximum second, so a pair of 3
                // and 5 shows three of five units filled.
                binding.progressBar.max = progress.second
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // The progress animation and the error group are driven by two separate streams,
        // isNotInErrorState and isInErrorState, rather than one flag being inverted here.
        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.isNotInErrorState(),
            { isVisible ->
                binding.progressAnimationGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.isInErrorState(),
            { isInError ->
                binding.errorGroup.visibility = if (isInError) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.title(),
            { text ->
                setActionBarTitle(resolve(requireContext(), text))
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.errorButtonAction(),
            { onClick ->
                binding.errorButton.setOnClickListener {
                    // The clicked view is passed through to the view model's action.
                    onClick(it)
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.exitEventObservable(),
            {
                // Popping inclusively removes the entire appliance onboarding graph, including
                // this fragment; if no nav controller is found, the safe call skips the pop.
                findNavController()?.popBackStack(R.id.appliance_onboarding_graph, true)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            onboardingViewModel.errorButtonText(),
            { text ->
                binding.errorButton.text = resolve(requireContext(), text)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

    }

    /**
     * The base class receives a single-value stream that emits true once.
     */
    override fun createEmptyObservable() = Observable.just(true)

    /**
     * Resolves the same title stream used for the action bar into plain strings, and orEmpty turns
     * an unresolved null text into an empty string.
     */
    override fun observeTitle(): Observable<String> = onboardingViewModel.title().map { resolve(requireContext(), it).orEmpty() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bindings are set up only after the base class has handled view creation, so the view
        // binding can be used.
        initBindings()
    }
}
