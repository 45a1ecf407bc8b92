/*
 * Shows the appliance dashboard: a full-width key visual pager at the top, a recycler of control
 * tiles below it, and an add-appliance placeholder that replaces the content when shown. On each
 * resume the fragment subscribes to view model observables on the computation scheduler and
 * applies their values to the views on the main thread. Recycler scrolling fades the key visual,
 * moves the tile background and feeds a subject. That subject, merged with the add-appliance
 * visibility, animates the toolbar title in and out. Touches on the swipe area are split between
 * the pager and the recycler, and onDestroyView saves the selection, detaches the listeners and
 * restores the title color.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import analytics.AnalyticsDataProvider
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ApplianceDashBinding
import app.devsettings.DeveloperSettings
import app.properties.ReadableProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForApplianceUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.DashApplianceSelectorItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.DashStatusItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.GuidedRecipeMonitoringItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.CalneTecItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.ContentPreviewItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.MediaLastItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.MonitoringItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.MyGardenOverviewItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.NotificationsItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.ProgramTileItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.QuickActionsItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.SmartHygieneMonitoringItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile.LearningDishwasherItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile.ProgramHelperTileItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.IdleTileItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile.BrireNoItem
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.SnackBarPresenter
import com.telvivel.welvirix.app.ui2019.base.TitledViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.AdjustedViewItem
import com.telvivel.welvirix.app.hcteasers.views.abtesting.ABTestingTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.standard.StandardTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.story.StoryTeaserViewItem
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.DragTouchListener
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * Every dependency comes in through the constructor. When a viewModelProviderFactory is supplied,
 * it is used as is and the other dependencies are not passed to a factory by this class.
 */
@SuppressLint("ValidFragment")
class ApplianceDashFragment(
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val eventBus: EventBus,
    private val account: ReadableProperty<Account?>,
    private val restClient: RestClient,
    private val userSettings: DeveloperSettings,
    private val backendService: HubBackendStore,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
    private val keyValueStore: KeyValueStore,
    private val isProgramDownloadAvailableForApplianceUC: IsProgramDownloadAvailableForApplianceUC,
    private val getProgramDownloadWebContentUrlUC: ProgramDownloadUrl,
    dalnoMexPlantPodsRepository: PlantPodsRepository,
    viewModelProviderFactory: ApplianceDashViewModelProviderFactory? = null
) : BaseFragment(R.layout.fragment_appliances_dash), ViewModelOwner, TitledViewModel {

    /**
     * Read lazily, so the arguments are only parsed when the default view model factory asks for
     * the preselected appliance id.
     */
    private val navArgsLazy = navArgs<ApplianceDashFragmentArgs>()

    /**
     * The factory lambda runs only on first access to the view model. With an injected factory the
     * navigation arguments are never read here.
     */
    private val appliancesDashViewModel: AppliancesDashViewModel by viewModels {
        viewModelProviderFactory ?: ApplianceDashViewModelProviderFactory(
            homeApplianceModelRepo, resourceHelper, dao, eventBus, account, restClient,
            navArgsLazy.value.preselectedHomeApplianceId,
            userSettings, backendService, applianceDocumentsHelperFactory,
            keyValueStore, isProgramDownloadAvailableForApplianceUC, getProgramDownloadWebContentUrlUC,
            dalnoMexPlantPodsRepository
        )
    }

    private val binding: ApplianceDashBinding by viewBinding(ApplianceDashBinding::bind)

    /**
     * Created once per fragment instance, so the same adapter is reattached each time a new view
     * is created in onViewCreated.
     */
    private val controlsAdapter = ControlsRecyclerAdapter(
        NavigationViewItem.holderFactory,
        DashStatusItem.viewType,
        DashApplianceSelectorItem.viewType,
        NotificationsItem.viewType,
        MonitoringItem.viewType,
        GuidedRecipeMonitoringItem.viewType,
        SmartHygieneMonitoringItem.getFactory(),
        LearningDishwasherItem.viewHolderFactory,
        MyGardenOverviewItem.getFactory(),
        QuickActionsItem.getFactory(),
        ContentPreviewItem.viewType,
        CalneTecItem.viewType,
        ProgramHelperTileItem.factory,
        TitleViewItem.viewTypeDescriptor,
        ProgramTileItem.getFactory(),
        MediaLastItem.viewType,
        AdjustedViewItem.viewTypeDescriptor,
        BrireNoItem.getFactory(),
        IdleTileItem.getFactory(),
        StandardTeaserViewItem.itemController,
        StoryTeaserViewItem.itemController,
        CarouselTeaserViewItem.viewHolderFactory,
        ABTestingTeaserViewItem.itemFactory,
        SpaceViewItem.factory
    )

    /**
     * Holds the latest default action of the selected appliance. It stays null until
     * defaultActionOfSelectedAppliance emits, and until then a click on the key visual does
     * nothing.
     */
    private var keyVisualClickAction: ((View) -> Unit)? = null
    /**
     * Kept so onResume can swap the listener and onDestroyView can detach it, which stops scroll
     * callbacks from stacking up across resumes.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The lambda reads the fragment's current view each time a snackbar is shown, rather than
     * capturing a view at construction time.
     */
    private val snackBarHandler = SnackBarPresenter { view }

    /**
     * Starts as true, so the title counts as visible until the first scroll calculation.
     * updateRecyclerBackground then sets it to true only while the key visual transparency is
     * below 0.5.
     */
    private val fullWidthVisibleSubject = BehaviorSubject.create(true)

    /**
     * Each emitted text or drawable is a resource wrapper that is resolved with the current
     * context on the main thread, just before it is applied.
     */
    private fun bindAddApplianceView() {
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.addApplianceDescription(),
            { t -> binding.addApplianceDescription.text = t.extract(requireContext()) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.addApplianceIcon(),
            { t ->
                val drawable = t.extract(requireContext())
                // Places the icon above the description text; the other three compound positions
                // are cleared.
                binding.addApplianceDescription.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.addApplianceTitle(),
            { t -> binding.addApplianceButton.text = t.extract(requireContext()) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // The same command also backs the add item in the action bar menu (see setupMenu).
        resumeSubscriptions.bindClickEnabled(appliancesDashViewModel.onAddApplianceTapped(), binding.addApplianceButton)

        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.addApplianceViewVisible(),
            { t ->
                binding.addApplianceGroup.visibility = if (t) View.VISIBLE else View.GONE
                // The add-appliance group and the content group are always set to opposite
                // visibilities, so exactly one of them is shown.
                binding.contentGroup.visibility = if (t) View.GONE else View.VISIBLE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Unlike the other bindings, this one is both subscribed and observed on the main thread,
        // and the snackbar presenter handles each state directly.
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.getDashNavigationState(),
            snackBarHandler::handle,
            AndroidSchedulers.mainThread(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun bindFullWidthKeyVisual() {
        val dashBinding = binding

        // Semi-binds the fullWidthKeyVisualVisible property.
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.fullWidthKeyVisualVisible(),
            { visible ->
                dashBinding.keyVisualGroup.visibility = if (visible) View.VISIBLE else View.GONE
                // Keeps the top recycler padding in step with the key visual, so the first tile
                // starts just below it when the visual is shown.
                updateRecyclerPadding(visible)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Semi-binds the keyVisualStates property.
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.keyVisualStates(),
            { t -> dashBinding.keyVisualPager.setItems(t) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Semi-binds the selected appliance id (observeSelectedHAId)
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.observeSelectedHAId(),
            { t -> dashBinding.keyVisualPager.setSelectedItem(t) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Fully binds the title
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.title(),
            { setActionBarTitle(it.extract(requireContext())) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Fully binds the transparency.
        resumeSubscriptions.subscribeBindingOn(
            ObservableUtils.anyTrue(
                fullWidthVisibleSubject.asObservable(),
                appliancesDashViewModel.addApplianceViewVisible()
            ),
            ::animateTitleVisibility,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Only stores the action; it is invoked from the click branch of the key visual touch
        // listener.
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.defaultActionOfSelectedAppliance(),
            { keyVisualClickAction = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Swiping the pager pushes the new id into the view model. observeSelectedHAId then sends
        // it back through setSelectedItem, so the pager and the view model stay in sync.
        dashBinding.keyVisualPager.setItemSelectedAction { appliancesDashViewModel.setSelectedApplianceId(it) }
    }

    /**
     * The completion callback recomputes the background and fades after new items are laid out. A
     * content change alone produces no scroll event, so without it they would keep stale values.
     */
    private fun bindRecyclerApplianceView() {
        resumeSubscriptions.subscribeBindingOn(
            appliancesDashViewModel.getRecyclerItems().asObservable(),
            { t ->
                val recyclerView = binding.recyclerView
                recyclerView.setItems(t) {
                    updateRecyclerBackground(recyclerView)
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Called from onResume, so all bindings are set up again on every resume.
     */
    private fun bindAll() {
        bindFullWidthKeyVisual()
        bindAddApplianceView()
        bindRecyclerApplianceView()
    }

    /**
     * Each scroll delta triggers a full recomputation from the first child's position; dx and dy
     * are not used.
     */
    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateRecyclerBackground(recyclerView)
        }
    }

    /**
     * Horizontal drags go to the pager, vertical drags go to the recycler so the tiles scroll, and
     * a tap runs the stored key visual action with the root view.
     */
    private fun createKeyVisualTouchListener(): View.OnTouchListener {
        val pager = binding.keyVisualPager
        val recycler = binding.recyclerView

        // Forward the scrolling to correct target.
        return DragTouchListener(requireContext(),
            horizontalOnTouch = pager::forwardTouchEvent,
            verticalOnTouch = recycler::onTouchEvent,
            clicked = {
                keyVisualClickAction?.invoke(binding.root)
            })
    }

    /**
     * Returns true only for the add-appliance item, so other menu items remain available to other
     * providers.
     */
    private fun setupMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.appliances_dash_actionbar_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.actionbar_add_appliance_action -> {
                        appliancesDashViewModel.onAddApplianceTapped().execute()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    /**
     * Does nothing if the color attribute can't be resolved or the activity has no main toolbar.
     * The alpha replaces the color's own alpha, so 0.5 gives about half-opaque title text.
     */
    private fun updateToolbarTitleColor(alpha: Float) {
        val colorInt = ColorAppValueAttr(R.attr.onBackgroundColor1)
            .extract(context)
            ?.toInt() ?: return
        // Color class from compose uses Long values, because it allows
        // passing alpha values
        val colorIntWithAlpha = Color(colorInt).copy(alpha = alpha).toArgb()
        val toolbar = activity?.findViewById<Toolbar>(R.id.main_toolbar) ?: return
        toolbar.setTitleTextColor(colorIntWithAlpha)
    }

    /**
     * Needs at least one laid-out child and an attached fragment, since it reads child geometry
     * and the context.
     */
    private fun updateRecyclerBackground(recyclerView: RecyclerView) {
        if (recyclerView.childCount == 0 || !isAdded) {
            return
        }

        // Falls back to 1 so the division below never divides by zero when the dimension can't be
        // resolved.
        val keyVisualHeight = DimenAppValueRes(R.dimen.appliance_control_key_visual_height)
            .extract(context) ?: 1f
        // Uses the top of the first visible child view, not adapter position 0. Once that child
        // has scrolled above the recycler top, the offset turns negative.
        val offset = recyclerView[0].top

        // positive values, up to 1
        val progress = (offset / keyVisualHeight).coerceIn(0f, 1f)
        // Gives an ease-out curve. With a 200 height and offset 100, progress is 0.5 and
        // transparency 0.75. With offset 40, progress is 0.2 and transparency 1 − 0.64 = 0.36. A
        // negative offset clamps to 0 and gives transparency 0.
        val invertedProgress = 1f - progress
        val transparency = 1f - invertedProgress * invertedProgress

        val keyVisual = binding.keyVisualPager
        // The alpha is only written while the pager is visible, so a hidden pager keeps its last
        // alpha.
        if (keyVisual.visibility == View.VISIBLE) {
            keyVisual.alpha = transparency
        }
        // The background's top margin follows the first child's top, so it moves with the tiles.
        // This includes negative offsets, while the child is partly scrolled away.
        val params = binding.controlsBackground.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            params.topMargin = offset
            binding.controlsBackground.layoutParams = params
        }

        // True once the key visual is more than half faded, which together with anyTrue in
        // bindFullWidthKeyVisual shows the toolbar title.
        fullWidthVisibleSubject.onNext(transparency < 0.5)
    }

    /**
     * Without a full-width key visual, or when the dimension can't be resolved, the top padding is
     * 0. The left, right and bottom padding are kept.
     */
    private fun updateRecyclerPadding(hasFullWidthKeyVisual: Boolean) {
        val keyVisualHeight = if (hasFullWidthKeyVisual) {
            DimenAppValueRes(R.dimen.appliance_control_key_visual_height)
                .extract(context)?.toInt() ?: 0
        } else {
            // No keyvisual. Add no padding
            0
        }

        with(binding.recyclerView) {
            setPadding(paddingLeft, keyVisualHeight, paddingRight, paddingBottom)
        }
    }

    /**
     * Each emission starts a new animation from the opposite end, so true always runs the alpha
     * from 0 to 1 and false from 1 to 0, whatever the current alpha is.
     */
    private fun animateTitleVisibility(showTitleInNavBar: Boolean) {
        val endValue = if (showTitleInNavBar) 1f else 0f

        // Handle alpha animation for the toolbar title.
        ValueAnimator.ofFloat(1f - endValue, endValue).apply {
            addUpdateListener(::onTitleAnimationUpdate)

            start()
        }
    }

    /**
     * The animator can still tick after the fragment is detached, so updates are skipped then to
     * avoid touching the context or binding.
     */
    private fun onTitleAnimationUpdate(animation: ValueAnimator) {
        if (!isAdded) {
            return
        }

        val alpha = animation.animatedValue as Float
        updateToolbarTitleColor(alpha)
        // The pager content fades opposite to the title: a title alpha of 0.3 gives the pager
        // content 0.7.
        binding.keyVisualPager.setContentAlpha(1.0f - alpha)
    }

    override fun isLoadingIndicatorEnabled() = true

    override fun shouldOverrideNavigationIcon() = true

    /**
     * The selected appliance is saved before super.onDestroyView runs. The title color is reset to
     * fully opaque so the shared toolbar is not left faded for the next screen.
     */
    override fun onDestroyView() {
        appliancesDashViewModel.saveLastSelectedAppliance()

        super.onDestroyView()
        scrollListener?.also { listener ->
            binding.recyclerView.removeOnScrollListener(listener)
            scrollListener = null
        }

        binding.keyVisualPagerSwipeArea.setOnTouchListener(null)
        updateToolbarTitleColor(1f)
    }

    /**
     * Emits the tracking state of the selected appliance as this screen's observable title.
     */
    override fun observeTitle(): Observable<String> = appliancesDashViewModel.getSelectedHATrackingStateObservable()

    /**
     * Any listener left from an earlier resume is removed before a new one is added, so only one
     * scroll listener is attached at a time.
     */
    override fun onResume() {
        super.onResume()

        bindAll()

        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        // Create and subscribe on the listener, and remember it to remove
        // it later.
        scrollListener = createScrollListener().also { listener ->
            binding.recyclerView.addOnScrollListener(listener)
        }

        // A new touch listener is created on each resume. It captures the current binding's pager
        // and recycler, so it stays tied to the current view.
        binding.keyVisualPagerSwipeArea.setOnTouchListener(createKeyVisualTouchListener())
    }

    // region Overrides of BaseFragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu provider and the adapter are set once per created view; the data-driven
        // bindings wait until onResume.
        super.onViewCreated(view, savedInstanceState)

        setupMenu()
        binding.recyclerView.adapter = controlsAdapter
    }
    // endregion Overrides

    override val viewModel: AnalyticsDataProvider? get() = appliancesDashViewModel.getSelectedApplianceTracking()

    /**
     * Maps the title to the view model's tracking section.
     */
    override val title get() = appliancesDashViewModel.getTrackingSection()
}
