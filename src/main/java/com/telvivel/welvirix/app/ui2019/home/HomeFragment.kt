/*
 * Builds the home screen: a RecyclerView of home items fed by HomeViewModel, a settings entry in
 * the action bar, and a greeting background that sits in the activity's layout and fades with
 * scrolling. onViewCreated attaches the adapter, looks up the greeting views and creates the
 * scroll listener; onResume then subscribes to the view model's items and background image, shows
 * the greeting and attaches the listener; onPause hides the greeting and detaches the listener
 * again. The fields offset and animator are shared by the scroll listener and
 * updateGreetingVisibility, so both read the latest scroll position and can cancel the other's
 * fade.
 */
package com.telvivel.welvirix.app.ui2019.home

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeInfoFetcher
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.ProgramTileItem
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeAddApplianceButtonViewItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeAppliancesHeaderViewItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeDowntimeInfoViewItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeGreetingViewItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeLoggedOutStateViewItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.HomeSectionHeaderViewItem
import com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items.ApplianceSelectorViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.FragmentViewBindingDelegate
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.FragmentHomeBinding
import com.telvivel.welvirix.app.hcteasers.views.abtesting.ABTestingTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.standard.StandardTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.story.StoryTeaserViewItem
import com.telvivel.welvirix.shared.navigation.navigate
import app.toggles.FeatureToggleChecker
import org.greenrobot.eventbus.EventBus
import app.properties.ReadableProperty
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Takes every dependency through the constructor; the schedulers default to computation and
 * Android main thread, and an optional view model factory can replace the one built from these
 * dependencies.
 */
@RuntimeAnnotation
@SuppressLint("ValidFragment")
open class HomeFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val account: ReadableProperty<Account?>,
    private val restClient: RestClient,
    private val hubManager: HubManager,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val keyValueStore: KeyValueStore,
    private val downtimeInfoProvider: DowntimeInfoFetcher,
    private val localization: Localization,
    // schedulers
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    viewModelProviderFactory: HomeViewModelProviderFactory? = null
) : BaseFragment(R.layout.fragment_home), Titled {

    /**
     * Kept as its own field so the delegate object stays reachable apart from the binding property
     * it backs.
     */
    private val bindingDelegate: FragmentViewBindingDelegate<FragmentHomeBinding> =
        viewBinding(FragmentHomeBinding::bind)
    /**
     * Resolved from the fragment's view, so it is only usable between onViewCreated and the view's
     * destruction.
     */
    private val binding: FragmentHomeBinding by bindingDelegate

    // View models
    private val homeViewModel: HomeViewModel by viewModels(ownerProducer = { this }, factoryProducer = {
        viewModelProviderFactory
            ?: HomeViewModelProviderFactory(
                resourceHelper,
                eventBus,
                homeApplianceModelRepo,
                account,
                restClient,
                hubManager,
                isFeatureToggleEnabledUC,
                keyValueStore,
                localization,
                downtimeInfoProvider
            )
    })

    // Adapters
    private val controlsAdapter = ControlsRecyclerAdapter(
        HomeAddApplianceButtonViewItem.getViewType(),
        HomeDowntimeInfoViewItem.viewType,
        ApplianceSelectorViewItem.getViewType(),
        HomeAppliancesHeaderViewItem.getViewType(),
        HomeGreetingViewItem.getViewType(),
        StandardTeaserViewItem.itemController,
        CarouselTeaserViewItem.viewHolderFactory,
        StoryTeaserViewItem.itemController,
        ABTestingTeaserViewItem.itemFactory,
        HomeSectionHeaderViewItem.getViewType(),
        ProgramTileItem.getFactory(),
        TitleViewItem.viewTypeDescriptor,
        HomeLoggedOutStateViewItem.viewType
    )

    /**
     * Both are looked up in the activity's layout in onViewCreated and stay null until then (or in
     * an activity without them), so every use goes through a null check.
     */
    private var greetingBackgroundContainer: View? = null
    private var greetingBackground: AppCompatImageView? = null
    /**
     * Last vertical scroll offset in pixels reported by the RecyclerView; 0 means the list is at
     * its top.
     */
    private var offset: Int = 0
    /**
     * Created once in onViewCreated and added or removed on each resume and pause, so it is never
     * registered twice.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Holds the running fade-in so a later scroll can cancel it before setting alpha directly.
     */
    private var animator: ViewPropertyAnimator? = null

    // Functions
    private fun initBindings() {
        // Called from onResume, so both bindings are made anew each time the fragment resumes,
        // with the background and main schedulers passed along.
        resumeSubscriptions.subscribeBindingOn(
            homeViewModel.getRecyclerItems(),
            { items: List<ControlItem> ->
                binding.controlsRecycler.setItems(items)
            },
            backgroundScheduler,
            mainScheduler
        )
        // A null drawable is passed on as is, and nothing happens if the greeting image was not
        // found in the activity.
        resumeSubscriptions.subscribeBindingOn(
            homeViewModel.getBackgroundImage(),
            { drawable: Drawable? ->
                greetingBackground?.setImageDrawable(drawable)
            },
            backgroundScheduler,
            mainScheduler
        )
    }

    /**
     * Returns true only for the settings item; any other item returns false so other handlers can
     * take it.
     */
    private fun initMenu() = addMenuProvider(object : MenuProvider {
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.action_bar_settings_action -> {
                    val navController = this@HomeFragment.findNavController()
                    navController.navigate(HomeNavigation.navigateToProfileSettings())
                    true
                }
                else -> false
            }
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.home_actionbar_menu, menu)
        }
    })

    /**
     * At the top of the list the greeting fades in from 0 to 1 over 1000 ms; otherwise its alpha
     * is set straight from the current offset.
     */
    private fun updateGreetingVisibility() {
        greetingBackgroundContainer?.let { view ->
            view.visibility = View.VISIBLE
            if (offset == 0) {
                view.alpha = 0f
                animator = view.animate().alpha(1f).setDuration(1000)
            } else {
                with(view) {
                    // Height in dp against an offset in pixels: with measuredHeight 600 and
                    // density 2, height is 300, so offset 150 gives alpha (300 - 150) / 300 = 0.5
                    // and offset 300 gives 0.
                    val height = measuredHeight.toFloat() / resourceHelper.density
                    view.alpha = (height - offset) / (height)
                }
            }
        }
    }

    private fun initScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Read before the branch so both the moving and the settled case use the fresh
                // position.
                offset = recyclerView.computeVerticalScrollOffset()
                greetingBackgroundContainer?.let { view ->
                    if (dy != 0) {
                        animator?.cancel()
                        view.visibility = View.VISIBLE
                        with(view) {
                            val height = measuredHeight.toFloat() / resourceHelper.density
                            view.alpha = (height - offset) / (height)
                        }
                    } else {
                        // With dy 0, as after a layout pass, a list at its top fades back to 1
                        // from the current alpha rather than from 0.
                        if (offset == 0) {
                            animator = view.animate().alpha(1f).setDuration(1000)
                        } else {
                            with(view) {
                                val height = measuredHeight.toFloat() / resourceHelper.density
                                view.alpha = (height - offset) / (height)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixed text, not taken from localization.
     */
    override val title = "Home"
    override fun shouldOverrideNavigationIcon(): Boolean =
        true

    // Lifecycle
    override fun onPause() {
        super.onPause()
        // Hidden because the greeting lives in the activity's layout and would otherwise remain
        // over other screens.
        greetingBackgroundContainer?.visibility = View.GONE
        // Null only if onViewCreated has not run, since the listener is created there.
        scrollListener?.let {
            binding.controlsRecycler.removeOnScrollListener(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Bindings come before updateGreetingVisibility so the background image subscription is in
        // place when the greeting is shown.
        initBindings()
        updateGreetingVisibility()
        scrollListener?.let {
            binding.controlsRecycler.addOnScrollListener(it)
        }
        // Asked on every resume; whether the popup actually appears is decided by the view model.
        homeViewModel.showLoginReminderPopup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Set on each new view, as the adapter instance outlives the fragment's views.
        binding.controlsRecycler.adapter = controlsAdapter
        // Found in the activity, not in this fragment's view; either lookup returns null when the
        // activity has no such view.
        greetingBackgroundContainer =
            requireActivity().findViewById(R.id.bottomNavigationGreetingBackgroundContainer)
        greetingBackground = requireActivity().findViewById(R.id.bottomNavigationGreetingBackground)

        // Must come before onResume, which only attaches the listener when it already exists.
        initScrollListener()
    }
}
