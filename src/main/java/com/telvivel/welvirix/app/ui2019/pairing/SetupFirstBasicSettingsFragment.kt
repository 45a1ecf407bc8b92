/*
 * Shows one pairing-setup step: a list of basic settings, a loading area (spinner, text and error
 * icon) and a final button. The view model is built lazily, either from an injected factory or
 * from the constructor dependencies plus the navigation arguments. Each time the fragment resumes
 * it subscribes to the view model's visibility and progress streams, working on the computation
 * scheduler and updating views on the main thread. The same view model is exposed as the step
 * state, and goToStep reacts only to the exit step, leaving the pairing graph.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.SetupFirstBasicSettingsBinding
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

/**
 * The constructor dependencies are used only to build the default view model factory; a non-null
 * viewModelProviderFactory replaces that factory entirely.
 */
class SetupFirstBasicSettingsFragment(
    private val resourceHelper: ResourceHelper,
    private val daoImpl: DaoManager,
    private val restClient: RestClient,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val eventBus: EventBus,
    private val backendService: HubBackendStore,
    viewModelProviderFactory: SetupFirstBasicSettingsViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_first_basic_settings),
    PairingDiscoveryStateProvider<PairingSteps>,
    ViewModelOwner {

    private val binding by viewBinding(SetupFirstBasicSettingsBinding::bind)

    private val navArgs: SetupFirstBasicSettingsArgs by navArgs()
    /**
     * The default factory reads navArgs when the view model is first accessed, so the view model
     * must not be touched before the fragment's arguments are set.
     */
    val stepBaseViewModel: SetupFirstBasicSettingsViewModel by viewModels {
        // Without an injected factory, build one from this fragment's dependencies and nav args
        viewModelProviderFactory ?: SetupFirstBasicSettingsViewModelFactory(
            resourceHelper,
            daoImpl,
            restClient,
            isFeatureToggleEnabledUC,
            userSettings,
            moduleManager,
            homeApplianceModelRepo,
            eventBus,
            backendService,
            navArgs.discoveryResult,
            navArgs.pseudoVib
        )
    }

    override val title: String
        get() = "Setup.FirstBasicSettings"

    override fun isBackButtonEnabled(): Boolean = false

    /**
     * Emits a single true and completes.
     */
    override fun createEmptyObservable(): Observable<Boolean> = Observable.just(true)

    override fun onResume() {
        super.onResume()

        // When the container becomes visible, all three loading views are hidden here. When it is
        // hidden, only itemsView changes, and the loading views stay as the other streams last set
        // them.
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.isSettingsContainerVisible(),
            { isSettingsContainerVisible ->
                with(binding) {
                    itemsView.visibility = if (isSettingsContainerVisible) View.VISIBLE else View.GONE
                    if (isSettingsContainerVisible) {
                        loadingSpinner.visibility = View.GONE
                        loadingText.visibility = View.GONE
                        loadingErrorIcon.visibility = View.GONE
                    }
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.getProgressText(),
            { loadingText ->
                binding.loadingText.text = loadingText
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        // INVISIBLE rather than GONE keeps the spinner's layout space while it is hidden.
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.isSpinnerVisible(),
            { isSpinnerVisible ->
                binding.loadingSpinner.visibility = if (isSpinnerVisible) View.VISIBLE else View.INVISIBLE
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.isErrorVisible(),
            { isError ->
                binding.loadingErrorIcon.visibility = if (isError) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The list view model, click listener and button text are set once per created view,
            // while the stream subscriptions are renewed on every resume.
            itemsView.setSettingsItemsViewViewModel(stepBaseViewModel.createSettingItemListView())
            finalButton.setOnClickListener { stepBaseViewModel.emitNextStep() }
            finalButton.setText(stepBaseViewModel.getFinishButtonTextRes())
        }
    }

    /**
     * If no nav controller is found, nothing happens. Every step other than EXIT_PAIRING is
     * ignored here.
     */
    override fun goToStep(nextStep: PairingSteps) {
        findNavController()?.let {
            when (nextStep) {
                // Inclusive true pops the pairing graph itself along with every destination above
                // it.
                PairingSteps.EXIT_PAIRING ->
                    it.popBackStack(R.id.pairingNavGraph, true)
                else -> {}
            }
        }
    }

    /**
     * Returns the view model itself, so it is the same instance this fragment binds to.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() = stepBaseViewModel
}
