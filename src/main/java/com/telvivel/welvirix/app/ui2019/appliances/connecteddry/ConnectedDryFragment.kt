/*
 * Shows the connected-dry screen for one home appliance and keeps its views in step with a section
 * view model built from the constructor's dependencies and the appliance identifier in the
 * navigation arguments. On every resume, initBindings takes the inner connected-dry view model and
 * subscribes its observables into the base class's resumeSubscriptions, doing the work on the
 * computation scheduler and the view updates on the main thread. The action bar menu is added when
 * the view is created. The title and analytics provider are read from the section view model's
 * appliance model, with fallbacks when that model is null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.connecteddry

import analytics.AnalyticsDataProvider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import app.ui.binding.ConnectedDryBinding
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.easy.ApplianceEasyFragmentArgs
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.menu.ResourceMenuProvider
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.devsettings.DeveloperSettings

/**
 * All collaborators arrive through the constructor and are only forwarded to the view model
 * factory. A non-null viewModelProviderFactory is used as it is, and the default factory is not
 * built.
 */
class ConnectedDryFragment(
    private val daoImpl: DaoManager,
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val eventBus: EventBus,
    private val backendService: HubBackendStore,
    private val featureKeyTitleUC: GetFeatureKeyTitleUC,
    viewModelProviderFactory: ConnectedDryViewModelFactory? = null
) : BaseFragment(R.layout.fragment_connected_dry), ViewModelOwner {

    /**
     * The binding is tied to the fragment's view, so it can only be read between view creation and
     * view destruction. initBindings runs in onResume, which falls inside that window.
     */
    private val binding by viewBinding(ConnectedDryBinding::bind)

    /**
     * The arguments use the easy-appliance fragment's args class. Only haIdentifier is read from
     * them, when the default view model factory is built.
     */
    private val navArgs: ApplianceEasyFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when connectedDryVM is first accessed, so the navigation
     * arguments must be present by then. The view model is scoped to this fragment, and the same
     * instance is returned on later resumes.
     */
    private val connectedDryVM: ConnectedDrySectionViewModel by viewModels { viewModelProviderFactory ?: ConnectedDryViewModelFactory(
        daoImpl,
        resourceHelper,
        userSettings,
        restClient,
        moduleManager,
        backendService,
        navArgs.haIdentifier,
        eventBus,
        featureKeyTitleUC
    )}

    /**
     * Each resume calls initBindings again, so the subscriptions and the click listeners set there
     * are created anew every time the fragment comes to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // Bindings are set up only after the base class's onResume has run.
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu comes from a menu resource. Its items are inflated through the fragment's menu
        // host.
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_connected_dry_actionbar_menu))
    }

    /**
     * This is null while the section view model has no appliance model, so no analytics data is
     * offered then.
     */
    override val viewModel: AnalyticsDataProvider? get() = connectedDryVM.homeApplianceModel?.analyticsDataProvider

    /**
     * If the appliance type's string form is X, the title is "Appliances.X.ConnectedDry". Without
     * an appliance model it is the empty string.
     */
    override val title: String get() = connectedDryVM.homeApplianceModel?.let {
        "Appliances.${it.applianceInformation.type()}.ConnectedDry"
    } ?: ""

    /**
     * Every binding here reads from the one inner view model fetched at the top. Most go through
     * subscribeBindingOn, with the source scheduler first and the observer scheduler second.
     */
    private fun initBindings() {

        // It is fetched once per call and shared by all bindings below. The start command and the
        // adjust command are created from their buttons further down.
        val connectedDryViewModel = connectedDryVM.getConnectedDryViewModel()

        // Present or absent program title in action bar
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.connectedDryProgramTitle(),
            ::setActionBarTitle,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Icon for connected dryer state view
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.connectedDryStateIconDrawable(),
            { binding.stateImage.setImageDrawable(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Text description of current program state
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.connectedDryStateDescriptionText(),
            { binding.stateDescriptionTitle.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Show(true) or not(false) the request/calculate state views group
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.requestCalculateStateViewsVisible(),
            { visible ->
                binding.requestCalculateStateViewsGroup.visibility = if (visible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Visibility of calculating moisture progress
        connectedDryViewModel.programAnalyzingMoistureProgressVisible().bindThreeStateViewVisibility(binding.calculatingMoistureProgressBar)

        // Visibility of calculating moisture state text
        connectedDryViewModel.programAnalyzingMoistureTextVisible().bindThreeStateViewVisibility(binding.calculatingMoistureTitle)

        // Visibility of calculating capacity progress
        connectedDryViewModel.programAnalyzingCapacityProgressVisible().bindThreeStateViewVisibility(binding.calculatingCapacityProgressBar)

        // Visibility of calculating capacity state text
        connectedDryViewModel.programAnalyzingCapacityTextVisible().bindThreeStateViewVisibility(binding.calculatingCapacityTitle)

        // Visibility of calculating time progress
        connectedDryViewModel.programAnalyzingTimeProgressVisible().bindThreeStateViewVisibility(binding.calculatingTimeProgressBar)

        // Visibility of calculating time state text
        connectedDryViewModel.programAnalyzingTimeTextVisible().bindThreeStateViewVisibility(binding.calculatingTimeTitle)

        connectedDryViewModel.programAnalyzingTimeTextVisible().bindThreeStateViewVisibility(binding.calculatingTimeTitle)

        // Visibility, text and click action of the select program button
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.selectProgramWasherVisibleAndTextAndCommand(),
            {
                // Each emission is a triple. The first value sets visibility, the second sets the
                // button text and the third is the click action.
                binding.selectProgramWasherButton.also { b ->
                    b.visibility = if (it.first)View.VISIBLE else View.GONE
                    b.text = it.second

                    // The listener is replaced on every emission, so a click runs the most
                    // recently emitted action. When that action is null, the click does nothing.
                    b.setOnClickListener { view ->
                        it.third?.invoke(view)
                    }
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Present the recommendation group and the start/adjust buttons or not
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.programAvailableSendAdjustGroupVisible(),
            { available ->
                binding.availableRecommendationGroup.visibility = (if (available) View.VISIBLE else View.GONE)
                // This is the same test as the line above written the other way round, so the
                // recommendation group and the start/adjust buttons are always shown or hidden
                // together.
                binding.startAdjustButtonsGroup.visibility = (if (!available) View.GONE else View.VISIBLE)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Present a current Washer program group or not
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.programAvailableWasherGroupVisible(),
            { available ->
                binding.availableWasherGroup.visibility = (if (available) View.VISIBLE else View.GONE)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Washer program section title
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.washerProgramSectionTitle(),
            { binding.washerProgramSectionLabel.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Icon for selected Washer program
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.washerProgramIcon(),
            { binding.washerProgramImage.setImageDrawable(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Title for selected Washer program
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.washerProgramTitle(),
            { binding.washerProgramLabel.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Description for selected Washer program
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.washerProgramDescription(),
            { binding.washerProgramDescription.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Recommended section title
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.recommendedProgramSectionTitle(),
            { binding.recommendedProgramSectionLabel.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Time benefit description
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.timeBenefitDescription(),
            { binding.recommendedProgramTitleLabel.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Icon for recommended program
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.recommendedProgramIcon(),
            { binding.recommendedProgramImage.setImageDrawable(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Title for recommended program
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.recommendedProgramTitle(),
            { binding.recommendedProgramLabel.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Description for recommended program
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.recommendedProgramDescription(),
            {
                binding.recommendedProgramDescription.text = it
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Subscribed only for its side effects on the view model
        resumeSubscriptions.subscribeBindingOn(
            connectedDryViewModel.resetSetConnectedDryProgramBinder(),
            {  },
            Schedulers.computation(),
            Schedulers.computation()
        )

        // Start the program check
        binding.calculationButton.setOnClickListener {
            // This is called directly from the click on the main thread, not through the resumeSubscriptions.
            connectedDryViewModel.startProgramCheck()
        }

        // Command to adjust a selected Washer program
        resumeSubscriptions.bindClickEnabled(
            connectedDryViewModel.createAdjustProgramCommand(binding.adjustButton),
            binding.adjustButton
        )

        // Command to start a selected Washer program
        resumeSubscriptions.bindClickEnabled(
            connectedDryViewModel.createStartCommand(binding.startButton),
            binding.startButton
        )
    }

    /**
     * Visibility of three state view: true is visible, false is invisible, null is gone
     *
     * @receiver Observable<Boolean> Three state visibility presentation
     * @param view View? Presented view
     */
    private fun Observable<Boolean>?.bindThreeStateViewVisibility(view: View?) {
        // A null observable creates no subscription, and the view keeps whatever visibility it
        // already has.
        if (this != null) {
            // Work runs on the computation scheduler and the visibility is set on the main thread,
            // as with the other bindings in initBindings.
            resumeSubscriptions.subscribeBindingOn(
                this,
                {
                    // A null view makes the assignment a no-op. The subscription still stays
                    // registered in resumeSubscriptions.
                    view?.visibility = when(it) {
                        true -> View.VISIBLE
                        // INVISIBLE hides the view but keeps its layout space, so the surrounding
                        // layout does not shift. The else branch removes the view from the layout.
                        false -> View.INVISIBLE
                        else -> View.GONE
                    }
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
    }
}
