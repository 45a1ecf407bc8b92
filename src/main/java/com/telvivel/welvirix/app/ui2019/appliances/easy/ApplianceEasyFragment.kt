/*
 * Drives a step-by-step appliance selection screen by wiring Rx streams from
 * ApplianceEasyViewModel and its nested EasyStartViewModel into the views of
 * ApplianceEasyFragmentBinding. The view model is built lazily, either from an injected factory or
 * from one made with the constructor's dependencies and the haIdentifier navigation argument. On
 * every onResume, initAllBindings subscribes each stream through resumeSubscriptions, doing the
 * work on the computation scheduler and touching views on the main thread. A MenuProvider
 * registered in onViewCreated shows an info action only while a selection exists. That action
 * posts an alert dialog event on the EventBus, which lists the selection and offers a reset.
 */
package com.telvivel.welvirix.app.ui2019.appliances.easy

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import app.ui.binding.ApplianceEasyFragmentBinding
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EasyStartViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.TitledViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Silences the lint check that flags fragments without a default constructor, since this one takes
 * its dependencies as constructor arguments.
 */
@SuppressLint("ValidFragment")
class ApplianceEasyFragment(
    private val eventBus: EventBus,
    private val daoImpl: DaoManager,
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val actionManager: NotificationActionRouter,
    private val globalNotificationManager: NotificationRepository,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    viewModelProviderFactory: ApplianceEasyViewModelFactory? = null
) : BaseFragment(R.layout.fragment_appliance_easy),
    ViewModelOwner,
    TitledViewModel {

    /**
     * Every init method reads this binding, so they can only run once the view exists, which is
     * why they are called from onResume.
     */
    private val binding by viewBinding(ApplianceEasyFragmentBinding::bind)

    /**
     * The arguments are read only when the view model factory lambda below runs, so haIdentifier
     * is taken the first time the view model is created.
     */
    private val args by navArgs<ApplianceEasyFragmentArgs>()

    private val applianceEasyViewModel by viewModels<ApplianceEasyViewModel> {
        // An injected factory takes precedence. Otherwise a new factory is built from the
        // constructor dependencies and the appliance identifier from the navigation arguments,
        // passed in the order ApplianceEasyViewModelFactory expects.
        viewModelProviderFactory ?: ApplianceEasyViewModelFactory(
            daoImpl,
            resourceHelper,
            userSettings,
            restClient,
            moduleManager,
            actionManager,
            globalNotificationManager,
            args.haIdentifier,
            isFeatureToggleEnabledUC
        )
    }

    /**
     * On the result step the adjust and start buttons are shown, and on other steps they are
     * INVISIBLE rather than GONE, so they keep their layout space. Their enabled state comes from
     * separate send and start state streams.
     */
    private fun initActionBindings(easyStartViewModel: EasyStartViewModel) {
        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeIsResultStep(),
            { visible ->
                binding.easyAdjustButton.visibility = if (visible) VISIBLE else INVISIBLE
                // Both buttons share the single result-step flag, so they are always shown or
                // hidden together.
                binding.easyStartButton.visibility = if (visible) VISIBLE else INVISIBLE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.bindClickEnabled(
            easyStartViewModel.getSendState(binding.easyAdjustButton),
            binding.easyAdjustButton
        )

        resumeSubscriptions.bindClickEnabled(
            easyStartViewModel.getStartState(binding.easyStartButton),
            binding.easyStartButton
        )

        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeButtonTitle(),
            { binding.easyStartButton.setText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Notification bindings are set up unconditionally. Every other binding needs
     * easyStartViewModel, so if it is null the screen only reacts to notifications.
     */
    private fun initAllBindings() {
        initNotificationBinding()
        applianceEasyViewModel.easyStartViewModel?.let { viewModel ->
            initTitleBindings(viewModel)

            initSelectionImageBindings(viewModel)
            initSelectionListBindings()
            initActionBindings(viewModel)

            initStepBindings(viewModel)
            initProgramSuggestionBindings(viewModel)

            initFilterSelectionCategoriesBindings(viewModel)
            initMenuBindings(viewModel)
        }
    }

    /**
     * The filter bar is used without its search field and is hidden completely (GONE) unless the
     * step has more than one option. Its full list comes from categoryItems, and its selection
     * from selectedCategory.
     */
    private fun initFilterSelectionCategoriesBindings(easyStartViewModel: EasyStartViewModel) {
        binding.easyFilterBar.setSearchFieldHidden(true)
        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeHasMultipleOptions(),
            { visible -> binding.easyFilterBar.visibility = if (visible) VISIBLE else GONE },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            applianceEasyViewModel.categoryItems,
            { items ->
                binding.easyFilterBar.allFilterList.set(items)
                // Focus is cleared after each list replacement so the refreshed filter bar does
                // not keep focus.
                binding.easyFilterBar.clearFocus()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            applianceEasyViewModel.selectedCategory,
            { binding.easyFilterBar.selectedFilterList.set(if (it == null) mutableListOf() else mutableListOf(it)) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Category to select: the key matching the chosen filter, else the step's category, else the first item key
        val combinedFlow = Observable
            .combineLatest(
                easyStartViewModel.observeCategoryMap(),
                binding.easyFilterBar.selectedFilterList.observe().observeOn(Schedulers.computation())
            ) { items, filters ->
                filters?.firstOrNull()?.let { currentFilter ->
                    items.entries.firstOrNull { it.value == currentFilter }?.key
                } ?: easyStartViewModel.currentStep.get()?.selectedCategoryKey?.let { currentCategory ->
                    items.keys.firstOrNull { it == currentCategory }
                } ?: items.keys.firstOrNull()
            }
            .distinctUntilChanged()

        // Example with map {A to "Wash", B to "Dry"}: a selected filter "Dry" yields B. An empty
        // filter list with step category A yields A. A step category C not in the map falls back
        // to the first key, A. If a filter matches no value, the step category is tried next.
        // Because of distinctUntilChanged, setSelectedCategoryKey runs only when the chosen key
        // changes, and both schedulers are computation since no view is touched.
        resumeSubscriptions.subscribeBindingOn(
            combinedFlow,
            { easyStartViewModel.setSelectedCategoryKey(it) },
            Schedulers.computation(),
            Schedulers.computation()
        )
    }

    /**
     * onPrepareMenu hides the info action unless the nested view model reports any selection; a
     * null view model also hides it. onMenuItemSelected consumes only that action and returns
     * false for all others.
     */
    private fun initActionBar() {
        addMenuProvider(object : MenuProvider {
            override fun onMenuClosed(menu: Menu) {
                super.onMenuClosed(menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // The safe call leaves the menu unchanged if the inflated menu has no info item.
                menu.findItem(R.id.easyInfoAppBarAction)?.isVisible =
                    applianceEasyViewModel.easyStartViewModel?.hasAnySelection() ?: false
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Opens the summary dialog and returns true so the selection is not handled
                // elsewhere.
                if (menuItem.itemId == R.id.easyInfoAppBarAction) {
                    showSelectionSummary()
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.appliances_easy_actionbar_menu, menu)
            }
        })
    }

    /**
     * Each change of the selected keys invalidates the menu, which makes onPrepareMenu run again
     * and recompute the info action's visibility. Nothing happens while the fragment has no
     * activity.
     */
    private fun initMenuBindings(easyStartViewModel: EasyStartViewModel) {
        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeSelectedKeys(),
            { activity?.invalidateMenu() },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Keeps the notifications view in sync with its view model: visibility (GONE when hidden), the
     * notification list and the expanded state each come from their own stream.
     */
    private fun initNotificationBinding() {
        val notificationViewModel = applianceEasyViewModel.notificationViewModel
        resumeSubscriptions.subscribeBindingOn(
            notificationViewModel.visible(),
            {
                binding.easyNotificationsView.visibility = if (it) VISIBLE else GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            notificationViewModel.getNotifications(),
            { binding.easyNotificationsView.setNotifications(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            notificationViewModel.isExpanded(),
            { binding.easyNotificationsView.setExpanded(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * The result step swaps two layouts: the suggestion container appears while the selection list
     * and the left and right step buttons are removed. Outside the result step it is the reverse.
     */
    private fun initProgramSuggestionBindings(easyStartViewModel: EasyStartViewModel) {
        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeIsResultStep(),
            { visible ->
                binding.easySuggestionContainer.visibility = if (visible) VISIBLE else GONE
                binding.easyListControl.visibility = if (visible) GONE else VISIBLE
                binding.easyLeftButton.visibility = if (visible) GONE else VISIBLE
                binding.easyRightButton.visibility = if (visible) GONE else VISIBLE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // The drawable passes through only on the result step. For example, a non-null drawable
        // while not on the result step becomes null, and the icon is hidden.
        resumeSubscriptions.subscribeBindingOn(
            Observable.combineLatest(
                easyStartViewModel.observeProgramDrawable(),
                easyStartViewModel.observeIsResultStep()
            ) { image: Drawable?, visible: Boolean -> if (visible) image else null },
            {
                // A null value only hides the icon. The previously set drawable stays on the view
                // until a non-null one replaces it.
                var showImage = false
                if (it != null) {
                    showImage = true
                    binding.easySuggestedProgramIcon.setImageDrawable(it)
                }
                binding.easySuggestedProgramIcon.visibility = if (showImage) VISIBLE else GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeProgramName(),
            { binding.easySuggestedProgramTitle.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeProgramSummary(),
            { binding.easySuggestedOptions.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun initSelectionImageBindings(easyStartViewModel: EasyStartViewModel) {
        // The base image is set synchronously each time bindings are created, while the layers
        // drawn over it follow the image map stream.
        binding.easySelectionImage.setBaseImage(easyStartViewModel.getCategoryDrawable())
        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeImageMap(),
            {
                binding.easySelectionImage.setLayers(it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * The items for the selection list come from the outer ApplianceEasyViewModel, not from the
     * nested one, which is why no parameter is passed.
     */
    private fun initSelectionListBindings() {
        resumeSubscriptions.subscribeBindingOn(
            applianceEasyViewModel.selectionControlItems,
            { binding.easyListControl.setItemModels(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Shows the step counter text and enables or disables the previous and next buttons from their
     * state streams.
     */
    private fun initStepBindings(easyStartViewModel: EasyStartViewModel) {
        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.observeStepCounterTitle(),
            { binding.easyStepCountTitle.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.bindClickEnabled(
            easyStartViewModel.getPreviousState(),
            binding.easyLeftButton
        )

        resumeSubscriptions.bindClickEnabled(
            easyStartViewModel.getNextState(),
            binding.easyRightButton
        )
    }

    /**
     * The on-screen title follows the nested view model's title stream, separate from the tracking
     * title returned by observeTitle.
     */
    private fun initTitleBindings(easyStartViewModel: EasyStartViewModel) {
        resumeSubscriptions.subscribeBindingOn(
            easyStartViewModel.title,
            { binding.easyTitle.text = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Does nothing if the nested view model is null. The summary text is captured when the event
     * is posted. The close button runs an empty action, and the delete button calls reset on the
     * nested view model.
     */
    private fun showSelectionSummary() {
        applianceEasyViewModel.easyStartViewModel?.let { easyStartViewModel ->
            eventBus.post(
                ShowAlertDialogEvent(
                    CustomAlertDialogData(
                        StringAppValueRes(R.string.appliance_easystart_show_contents_alert_title),
                        StringAppValuePlain(easyStartViewModel.getSelectionSummary()),
                        StringAppValueRes(R.string.global_button_close),
                        {},
                        StringAppValueRes(R.string.appliance_easystart_show_contents_alert_delete_content_button_title),
                        { easyStartViewModel.reset() })
                )
            )
        }
    }

    /**
     * The title stream exposed to the base classes is the selected step's tracking state, not the
     * on-screen title text.
     */
    override fun observeTitle(): Observable<String> = applianceEasyViewModel.selectedStepTrackingState

    /**
     * Read from the view model on each access.
     */
    override val title: String
        get() = applianceEasyViewModel.trackingName

    /**
     * initAllBindings runs after super.onResume(), so the base handling happens before the bindings are
     * created.
     */
    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, every init method subscribes again through
        // resumeSubscriptions each time the fragment resumes.
        initAllBindings()
    }

    /**
     * The menu provider is registered on every view creation, not in onResume with the other bindings.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
    }

    /**
     * Returns null when the view model has no home appliance model.
     */
    override val viewModel: AnalyticsDataProvider? get() {
        return applianceEasyViewModel.homeApplianceModel?.analyticsDataProvider
    }
}
