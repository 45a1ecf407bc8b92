/*
 * Shows one appliance's garden screen by wiring a garden view model to the plant selector, day
 * slider, plant details overview, key visual, tips list and notifications view. On every resume it
 * re-runs a fixed set of binding methods. Each method subscribes view-model streams through
 * resumeSubscriptions and pushes each value into a view, with the main-thread scheduler passed
 * because the callbacks touch views. User input flows back the other way: selector taps, edit
 * clicks, slider picks and the details button all call into the same view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.MyGardenBinding
import app.properties.ReadableProperty
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

/**
 * When viewModelProviderFactory is null, the view model is built from the other constructor
 * arguments. plantPodsRepository and viewModelProviderFactory are plain parameters, used only by
 * the view model lambda.
 */
class MyGardenFragment(
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val resourceHelper: ResourceHelper,
    private val account: ReadableProperty<Account>,
    private val actionManager: NotificationActionRouter,
    private val globalNotificationManager: NotificationRepository,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    plantPodsRepository: PlantPodsRepository,
    viewModelProviderFactory: MyGardenViewModelProviderFactory? = null,
) : BaseFragment(R.layout.fragment_my_garden), ViewModelOwner {

    private val binding by viewBinding(MyGardenBinding::bind)
    /**
     * Read from the fragment's arguments, so it is only valid once arguments are attached.
     */
    private val navArgs: MyGardenFragmentArgs by navArgs()
    /**
     * Created lazily on first access, so navArgs.haIdentifier is read then, not at construction. A
     * supplied factory takes precedence over the default one.
     */
    private val myGardenViewModel: MyGardenVMImpl by viewModels { viewModelProviderFactory
        ?: MyGardenViewModelProviderFactory(homeApplianceModelRepo, resourceHelper, actionManager, account,
            navArgs.haIdentifier, globalNotificationManager, plantPodsRepository, isFeatureToggleEnabledUC) }

    /**
     * Analytics data and the page title both come from the view model.
     */
    override val viewModel: AnalyticsDataProvider get() {
        return myGardenViewModel.getTrackingDataProvider()
    }

    override val title: String get() = myGardenViewModel.getAnalyticsPagePath()

    override fun onResume() {
        super.onResume()

        // Bindings are set up on every resume, so each return to the screen subscribes again.
        initBindings()
    }

    private fun initBindings() {
        initKeyVisualBindings()
        initLocalNotificationsBindings()
        initPlantSelectorBindings()
        initPlantDetailsOverviewBindings()
        initSliderBindings()
        initMyGardenVMBindings()
        initTipsListView()
    }

    /**
     * The button runs whatever command getBackCommand returns, and observeLoading decides its
     * visibility.
     */
    private fun initMyGardenVMBindings() {
        binding.plantDetailsButton.setOnClickListener {
            myGardenViewModel.getBackCommand().invoke()
        }

        // VISIBILITY OF PLANT DETAILS BUTTON
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeLoading(),
            { binding.plantDetailsButton.visibility = if (it) View.VISIBLE else View.GONE },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // NAVIGATION
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeNavigation(),
            {
                // findNavController may yield null, and then the emitted destination is dropped.
                findNavController()?.navigate(it)
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * A null view state is skipped, so the overview keeps the last state it was given.
     */
    private fun initPlantDetailsOverviewBindings() {
        // VISIBILITY
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeShadowVisible(),
            { binding.plantDetailsOverviewView.visibility = if (it) View.VISIBLE else View.GONE },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // VIEW BINDINGS
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeViewState(),
            { binding.plantDetailsOverviewView.setViewState(it ?: return@subscribeBindingOn) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Selection lives in both the selector view and the view model, and this method keeps them in
     * step in both directions.
     */
    private fun initPlantSelectorBindings() {
        // ADD PLANTS / DISPLAY PLANT LIST
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeItems(navArgs.selectedPodId),
            {
                // For a pair such as (three pods, 1), the selector shows the second pod selected,
                // and the view model records index 1 with isPreselected = true rather than as a
                // user tap.
                binding.plantSelector.setItems(list = it.first, preselectedIndex = it.second)
                // Set the selected plant pod
                myGardenViewModel.setSelectedPlantPod(index = it.second, isPreselected = true)
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // EDIT BUTTON VISIBLE IN LIST ITEM
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeEditEnabled().asObservable(),
            { binding.plantSelector.setEditButtonVisible(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // LISTEN TO USER INPUT: ITEM SELECT / EDIT ACTION
        with(binding.plantSelector) {
            // User taps omit isPreselected, so the view model gets that parameter's default.
            setItemSelectedAction { position ->
                myGardenViewModel.setSelectedPlantPod(index = position)
            }

            // Edit clicks go to itemSelectedAction, a separate path from a plain tap.
            setOnEditButtonClickedAction { position ->
                myGardenViewModel.itemSelectedAction(position)
            }
        }
    }

    /**
     * The slider is both a target of view-model day values and a source, because its picked day is
     * fed into setCurrentDay.
     */
    private fun initSliderBindings() {
        // VISIBILITY
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeEnabled().asObservable(),
            { binding.slider.visibility = if (it) View.VISIBLE else View.GONE },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // CURRENT DAY
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeMaxDay().asObservable(),
            { binding.slider.setCurrentDay(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // SET MAX DAY
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeCurrentDay().asObservable(),
            { binding.slider.setMaxDay(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // HANDLE DAY PICK
        resumeSubscriptions.subscribeBindingOn(
            binding.slider.observePickedDay().asObservable(),
            { myGardenViewModel.setCurrentDay(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * A null list hides both the title and the container. Any non-null list, even an empty one, is
     * passed to tipsListView, and both are shown.
     */
    private fun initTipsListView() {
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeMessages(),
            { tipsList ->
                val hasTips = tipsList != null
                tipsList?.let {
                    binding.tipsListView.setTipsListModel(it)
                }

                // Both views share one flag. On null, setTipsListModel is not called, so the list
                // view keeps its previous model.
                binding.dailyTipsLinear.visibility = if (hasTips) View.VISIBLE else View.GONE
                binding.dailyTipsTitle.visibility = if (hasTips) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * The viewState property goes to setViewState without the null check the overview binding
     * uses.
     */
    private fun initKeyVisualBindings() {
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.viewState,
            { binding.keyVisualView.setViewState(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * All three bindings target notificationsView: one sets its visibility, one supplies its
     * groups, and one passes a flag to setExpanded.
     */
    private fun initLocalNotificationsBindings() {
        // NOTIFICATIONS VISIBILITY
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeLoadingMore().asObservable(),
            { binding.notificationsView.visibility = if (it) View.VISIBLE else View.GONE },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // UPDATE NOTIFICATION GROUPS
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeNotificationGroups().asObservable(),
            { binding.notificationsView.setNotifications(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // COLLAPSE / EXPAND HIDDEN NOTIFICATIONS
        resumeSubscriptions.subscribeBindingOn(
            myGardenViewModel.observeHasHiddenNotifications().asObservable(),
            { isExpanded -> binding.notificationsView.setExpanded(isExpanded) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }
}
