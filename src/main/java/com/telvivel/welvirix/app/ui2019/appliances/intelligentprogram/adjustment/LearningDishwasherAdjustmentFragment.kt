/*
 * Shows the adjustment screen for a learning dishwasher's programs and keeps it in step with a
 * view model. The view model is created lazily, either from an injected factory or from one built
 * from the constructor dependencies and the appliance identifier in the navigation arguments.
 * onViewCreated registers bindings through resumeSubscriptions.subscribeBindingOn, each pairing a
 * view-model observable with a view update. Most bindings pass the Android main thread as the
 * second scheduler because they touch views. The confirm button forwards to the view model, and
 * close or back events it emits pop the navigation back stack.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import app.notifications.alerts.NotificationItemModel
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.TitledViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlProgramAdjustmentItemModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import app.ui.binding.LearningDishwasherAdjustmentBinding
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.homeappliance.data.ApplianceTypedReader

/**
 * The constructor dependencies only feed the default view-model factory; a non-null
 * adjustmentViewModelProviderFactory is used instead of that factory, and the other dependencies
 * then play no part in creating the view model.
 */
class LearningDishwasherAdjustmentFragment(
    private val dao: DaoManager,
    private val account: BaseProperty<Account>,
    private val restClient: RestClient,
    private val resourceHelper: ResourceHelper,
    private val moduleManager: HomeApplianceModuleManager,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val actionManager: NotificationActionRouter,
    private val eventBus: EventBus,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val localizationProvider: LocalizationProvider,
    private val adjustmentViewModelProviderFactory: LearningDishwasherAdjustmentViewModelFactory? = null
) : BaseFragment(R.layout.fragment_learning_dishwasher_adjustment), ViewModelOwner, TitledViewModel {

    /**
     * The binding is bound to the inflated layout, so it is only usable while the view exists;
     * every subscriber lambda below reads it.
     */
    private val binding by viewBinding(LearningDishwasherAdjustmentBinding::bind)
    /**
     * The navigation arguments supply haIdentifier, which is read only once, when the view-model
     * factory is first built.
     */
    private val args by navArgs<LearningDishwasherAdjustmentFragmentArgs>()

    /**
     * viewModels calls this factory lambda only when no view model exists yet, so
     * args.haIdentifier must be available at the first access of this property.
     */
    private val learningDishwasherAdjustmentViewModel by viewModels<LearningDishwasherAdjustmentViewModel> {
        adjustmentViewModelProviderFactory
            ?: LearningDishwasherAdjustmentViewModelFactory(
                dao,
                account,
                restClient,
                moduleManager,
                args.haIdentifier,
                eventBus,
                resourceHelper,
                trackAnalyticsActionUC,
                actionManager,
                getPropertyValueUC,
                localizationProvider
            )
    }

    /**
     * Yields null whenever the view model has no appliance model yet, so analytics data is only
     * present once the appliance is known.
     */
    override val viewModel get() = learningDishwasherAdjustmentViewModel.getApplianceModel()?.analyticsDataProvider

    /**
     * The title is the view model's feature key, read anew on each access.
     */
    override val title get() = learningDishwasherAdjustmentViewModel.getFeatureKey()

    /**
     * Title updates come from the view model's tracking-state stream rather than from the title
     * property itself.
     */
    override fun observeTitle() = learningDishwasherAdjustmentViewModel.getTrackingStateObservable()

    /**
     * The subscriptions are registered after super.onViewCreated so the layout is already inflated
     * when binding is first read.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOverlayViews()
        bindClickListeners()
        initBinding()
        initNotificationBindings()
    }

    private fun bindClickListeners() {
        // Only the click is handled here; what confirming does is left to the view model's
        // onOkClicked.
        binding.fragmentLearningDishwasherAdjustmentConfirmButton.setOnClickListener { learningDishwasherAdjustmentViewModel.onOkClicked() }
    }

    private fun initBinding() = with(learningDishwasherAdjustmentViewModel) {
        // distinctUntilChanged drops repeated equal models, so the tile is not rebound; a null
        // model is skipped and the tile keeps its last model.
        resumeSubscriptions.subscribeBindingOn(
            valuesModel.distinctUntilChanged(),
            { model: LearningDishwasherAdjustmentProposalsModel? ->
                model?.let { binding.fragmentLearningDishwasherAdjustmentViewTile.setModel(it) }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            suggestedProgramItems.distinctUntilChanged(),
            { list: List<ListControlProgramAdjustmentItemModel> ->
                binding.fragmentLearningDishwasherAdjustmentListControl.setItemModels(list)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            isProposedProgramDescriptionVisible().distinctUntilChanged(),
            { isVisible: Boolean ->
                binding.fragmentLearningDishwasherAdjustmentDescriptionContainer.isVisible = isVisible
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            getProposedProgramDescription().distinctUntilChanged(),
            { spanned -> binding.fragmentLearningDishwasherAdjustmentDescription.text = spanned },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            getCloseEventObservable(),
            {
                // Passing true as the second argument also pops learningDishwasherFeedbackFragment
                // itself. If findNavController returns null, the event is ignored.
                findNavController()?.apply {
                    popBackStack(R.id.learningDishwasherFeedbackFragment, true)
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            getBackEventObservable(),
            {
                // A back event pops only the top destination, unlike the close event above.
                findNavController()?.popBackStack()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // Both schedulers are computation here, because addNotifications touches no view directly
        // in this fragment.
        resumeSubscriptions.subscribeBindingOn(
            notifications.distinctUntilChanged(),
            { addNotifications(it) },
            Schedulers.computation(),
            Schedulers.computation()
        )
        // filterNotNull removes nulls before this point, which is why it!! is used to reach the
        // selected program's valuesSource. As in the previous binding, both schedulers are
        // computation.
        resumeSubscriptions.subscribeBindingOn(
            selectedProgram.filterNotNull().distinctUntilChanged(),
            { setValueSource(it!!.valuesSource) },
            Schedulers.computation(),
            Schedulers.computation()
        )
        // The water, energy and temperature values each feed their own view through setText,
        // following the same distinct-then-main-thread pattern.
        resumeSubscriptions.subscribeBindingOn(
            waterConsumption.distinctUntilChanged(),
            { binding.fragmentLearningDishwasherAdjustmentWaterConsumption.setText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            energyConsumption.distinctUntilChanged(),
            { binding.fragmentLearningDishwasherAdjustmentEnergyConsumption.setText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            temperatureConsumption.distinctUntilChanged(),
            { binding.fragmentLearningDishwasherAdjustmentTemperatureConsumption.setText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Drives the notifications view: its visibility follows observeLoadingMore, its list follows
     * observeNotificationGroups, and its expanded state follows observeHasHiddenNotifications.
     */
    private fun initNotificationBindings() = with(learningDishwasherAdjustmentViewModel) {
        resumeSubscriptions.subscribeBindingOn(
            observeLoadingMore().distinctUntilChanged(),
            { isVisible: Boolean ->
                binding.fragmentLearningDishwasherAdjustmentNotificationsView.isVisible = isVisible
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            observeNotificationGroups().distinctUntilChanged(),
            { notifications: List<NotificationItemModel> ->
                binding.fragmentLearningDishwasherAdjustmentNotificationsView.setNotifications(notifications)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // The value from observeHasHiddenNotifications is passed directly as the expanded flag, so
        // true expands the view.
        resumeSubscriptions.subscribeBindingOn(
            observeHasHiddenNotifications().distinctUntilChanged(),
            { isExpanded: Boolean ->
                binding.fragmentLearningDishwasherAdjustmentNotificationsView.setExpanded(isExpanded)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Sets up the overlay shown over the screen, separate from the main bindings.
     */
    private fun initOverlayViews() = with(learningDishwasherAdjustmentViewModel) {
        // The whole overlay group is shown or hidden as one, following isOverlayVisible.
        resumeSubscriptions.subscribeBindingOn(
            isOverlayVisible.distinctUntilChanged(),
            { isVisible: Boolean ->
                binding.fragmentLearningDishwasherAdjustmentOverlayGroup.isVisible = isVisible
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // Unlike the other streams, learningHint has no distinctUntilChanged, so every emission,
        // even an equal one, sets the text again.
        resumeSubscriptions.subscribeBindingOn(
            learningHint,
            {
                binding.fragmentLearningDishwasherAdjustmentOverlayDescription.text = it
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }
}
