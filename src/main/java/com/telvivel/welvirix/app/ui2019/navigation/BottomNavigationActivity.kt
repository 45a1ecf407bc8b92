/*
 * Hosts the app's bottom-navigation shell around a NavHostFragment: onCreate wires the bottom bar,
 * toolbar and back dispatcher to one nav controller. Every onResume, view-model streams are bound
 * to the overlay, the toolbar, the content constraints, the pairing progress bars and the
 * migration card. Incoming links arrive through the intent. Unless the activity was restored from
 * saved state, or after onNewIntent resets the flag, onResume subscribes once to a navigation
 * event. That event either starts onboarding and waits for the start destination before routing
 * the intent's URI, or routes the URI at once to the action router or the URI handler.
 */
package com.telvivel.welvirix.app.ui2019.navigation

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MenuProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.base.BaseActivity
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.action_handling.WelviRixUriHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.ui2019.pairing.utils.pairingStepsGroupRanges
import com.telvivel.welvirix.app.ui2019.navigation.data.ActivityNavigationEvent
import com.telvivel.welvirix.app.utils.factories.PermissionLifecycleObserverFactory
import com.telvivel.welvirix.shared.navigation.ToolbarController
import com.telvivel.welvirix.shared.navigation.ToolbarControllerProvider
import com.telvivel.welvirix.shared.navigation.navigate

import app.ui.binding.ActivityBottomNavigationBinding
import app.logging2.loggerOf
import org.koin.android.ext.android.inject
import permissions2.PermissionListener

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as ToolbarControllerProvider by handing out its view model, and takes its nav controller
 * from the NavHostFragment in the layout.
 */
class BottomNavigationActivity : BaseActivity(), ToolbarControllerProvider {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, BottomNavigationActivity::class.java)

        @JvmStatic
        fun createIntentWithUri(context: Context, action: Uri?): Intent {
            return createIntent(context).apply {
                action?.let {
                    data = it
                }
            }
        }
    }

    private lateinit var binding: ActivityBottomNavigationBinding

    /**
     * Created lazily on first access by the viewModels factory, from services the base activity
     * supplies.
     */
    val viewModel: BottomNavigationActivityVM by viewModels {
        BottomNavigationActivityViewModelProvider(loginManager, restClient, keyValueStore, resourceProvider, eventBus, appComponent.createSecurityService())
    }

    /**
     * Assigned during construction, before onCreate, so appComponent must already be reachable
     * when the activity instance is built.
     */
    private val uriHandler: WelviRixUriHandler = appComponent.uriHandler

    private val actionRouter: NotificationActionRouter by inject()

    private val permissionFactory: PermissionLifecycleObserverFactory by inject()

    /**
     * Set in onCreate with progress 1f, which draws the drawable as a full back arrow;
     * overrideNavigationIcon shows it in SHOW mode.
     */
    private var upArrowDrawable: DrawerArrowDrawable? = null

    /**
     * Holds the toolbar icon removed while a pairing event is true, so the icon can be put back
     * when the event turns false.
     */
    private var savedNavigationIcon: Drawable? = null

    /**
     * Starts disabled and is enabled only while shouldHandleBackPressed emits true; back then
     * dismisses the overlay instead of popping navigation.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.dismissOverlay()
        }
    }

    /**
     * Lazy because binding is inflated in onCreate; touching the bars earlier would throw for an
     * uninitialized lateinit.
     */
    private val pairingProgressBars by lazy {
        listOf(
            binding.progressBar1, binding.progressBar2, binding.progressBar3
        )
    }

    /**
     * Each bar's maximum is a share of the screen width, e.g. 1080 px over 3 bars gives 360, so
     * progress values work in pixel-sized steps.
     */
    private val pairingProgressMax by lazy {
        this.resources.displayMetrics.widthPixels / pairingProgressBars.size
    }

    private var progressAnimatorSet: AnimatorSet? = null

    /**
     * True when the activity was restored from a bundle carrying the saved flag; onResume then
     * skips the navigation-event subscription until onNewIntent clears it.
     */
    private var isAppRecreation = false

    /**
     * Non-null while a navigation-event subscription is pending; subscribeToNavigationEvents uses
     * it as a guard against subscribing twice.
     */
    private var intentSubscription: Subscription? = null

    private lateinit var permissionObserver: PermissionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate, because that call restores saved fragments and they are
        // instantiated through this factory.
        this.supportFragmentManager.fragmentFactory = appComponent.fragmentFactory
        super.onCreate(savedInstanceState)

        // On a fresh start the bundle is null, so the comparison yields false.
        isAppRecreation = savedInstanceState?.getBoolean("saved_app_recreation") == true

        binding = ActivityBottomNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()
        setupAppBarMenu()
        // When onboarding is needed, the shortcuts job starts later instead, once handleOnBoarding
        // sees the start destination again.
        if (!viewModel.shouldShowOnboarding()) {
            viewModel.startContextShortcutsJob()
        }

        upArrowDrawable = DrawerArrowDrawable(this).apply { progress = 1f }
        // Both callbacks are empty lambdas.
        permissionObserver = this.permissionFactory.create(this@BottomNavigationActivity, {}, {})
        this.lifecycle.addObserver(permissionObserver)

        // Added after setupNavigation has given the dispatcher to the nav controller; the
        // dispatcher tries the latest enabled callback first, so when enabled this one wins over
        // the navigation pop.
        this.onBackPressedDispatcher.addCallback(this@BottomNavigationActivity, backPressedCallback)
    }

    override fun onDestroy() {
        // The view model releases its resources before the base teardown, and the toolbar listener
        // set in setupNavigation is dropped afterwards.
        viewModel.releaseServiceResources()
        super.onDestroy()
        binding.toolbar.setNavigationOnClickListener(null)
    }

    override fun onNewIntent(intent: Intent?) {
        //Ensure that incoming intents are not ignored.
        super.onNewIntent(intent)
        // Makes the new intent the one handleIncomingIntent reads through `intent`.
        setIntent(intent)

        //This way a new intent handling will be triggered.
        isAppRecreation = false
    }

    override fun onPause() {
        super.onPause()
        // Clears only the reference, so the guard in subscribeToNavigationEvents lets the next
        // onResume subscribe afresh.
        intentSubscription = null
    }

    override fun onResume() {
        super.onResume()
        // Bindings are made again on every resume; each is subscribed on the computation scheduler
        // and observed on the main thread, so the view updates run on the UI thread.
        initBindings()
        handleStartupState()
        viewModel.startBtmGatewayIfNeeded()
        // Restored activities skip this so the intent they already handled is not routed again;
        // onNewIntent re-enables it.
        if (!isAppRecreation) subscribeToNavigationEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any later onCreate that receives this bundle treats itself as a recreation.
        outState.putBoolean("saved_app_recreation", true)
        super.onSaveInstanceState(outState)
    }

    private fun initBindings() {
        bindingsHandler.subscribeBindingOn(
            viewModel.hintData,
            binding.overlayView::setData, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindingsHandler.subscribeBindingOn(
            viewModel.shouldHandleBackPressed(),
            { backPressedCallback.isEnabled = it }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindingsHandler.subscribeBindingOn(
            viewModel.observeHintDataOrNull(),
            { binding.overlayView.visibility = if (it) View.VISIBLE else View.GONE }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindingsHandler.subscribeBindingOn(
            viewModel.observeOverlayCloseable(),
            binding.overlayView::setCloseButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread())
        // Any emission invalidates the menu, which reruns onPrepareMenu in setupAppBarMenu.
        bindingsHandler.subscribeBindingOn(
            viewModel.updateOptionMenu(), { invalidateMenu() }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        bindingsHandler.subscribeBindingOn(
            viewModel.isFullScreenWithToolbar(),
            {
                if (it) {
                    supportActionBar?.show()
                } else {
                    supportActionBar?.hide()
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // Clones the current constraints and replaces only the nav host's top: true pins it to the
        // parent top, so content runs behind the toolbar; false places it below progressBar1.
        bindingsHandler.subscribeBindingOn(
            viewModel.observeExtendContentBehindToolbar(), { shouldExtend ->
                val set = ConstraintSet()
                set.clone(binding.contentLayout)
                set.clear(binding.navHostFragment.id, ConstraintSet.TOP)
                if (shouldExtend) {
                    set.connect(binding.navHostFragment.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                } else {
                    set.connect(binding.navHostFragment.id, ConstraintSet.TOP, binding.progressBar1.id, ConstraintSet.BOTTOM)
                }
                set.applyTo(binding.contentLayout)
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
        // True hides the navigation icon after saving it; false restores the saved icon only if
        // one was saved.
        bindingsHandler.subscribeBindingOn(
            viewModel.pairingEventSubject, {
                if (it) {
                    savedNavigationIcon = binding.toolbar.navigationIcon
                    binding.toolbar.navigationIcon = null
                } else {
                    savedNavigationIcon?.let { binding.toolbar.navigationIcon = it }
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
        bindingsHandler.subscribeBindingOn(
            viewModel.isFullScreenAndBottomNavigationShown(),
            this::shouldShowNavigation, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
        bindingsHandler.subscribeBindingOn(
            viewModel.getNavigationIconOverrideMode(),
            this::overrideNavigationIcon, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
        bindingsHandler.subscribeBindingOn(
            viewModel.pairingProgressObservable,
            this::setupPairingProgressControls, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
        // The emitted value is ignored; any emission logs the user out.
        bindingsHandler.subscribeBindingOn(
            viewModel.shouldRelogin(),
            { viewModel.logout() }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
        bindingsHandler.subscribeBindingOn(
            viewModel.observeDevelopmentTrackingOnboarding(),
            { navigate(this.getNavController(), NavGraphDirections.navigateToDevelopmentTracking()) }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        // A null model only hides the overlay; the card keeps the last model bound to it.
        bindingsHandler.subscribeBindingOn(
            viewModel.observeCiamMigrationCard(),
            { model ->
                if (model != null) {
                    binding.ciamMigrationCard.bindModel(model)
                }
                binding.ciamMigrationOverlay.visibility = if (model != null) View.VISIBLE else View.GONE
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )

    }

    /**
     * Returns the nav controller's result, which is false when there was nothing to navigate up
     * to.
     */
    fun canNavigateUp(): Boolean = this.getNavController().navigateUp()

    private fun setupAppBarMenu() {
        addMenuProvider(object : MenuProvider {
            // onCreateMenu inflates nothing, so this only adjusts items already present; when
            // logged out the notification item is removed, findItem returns null and no icon is
            // set.
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                if (!viewModel.isLoggedIn()) {
                    menu.removeItem(R.id.notificationCenterAppBarAction)
                }
                menu.findItem(R.id.notificationCenterAppBarAction)?.setIcon(viewModel.getNotificationIcon())
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Opens the notification center only while navigationEnabledProperty is false;
                // returning false for other items leaves them unconsumed.
                if (!viewModel.navigationEnabledProperty.get() && menuItem.itemId == R.id.notificationCenterAppBarAction) {
                    navigate(this@BottomNavigationActivity.getNavController(), NavGraphDirections.navigateToNotificationCenter())
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

        })
    }

    private fun isAtStartDestination(): Boolean {
        // A null current destination gives false.
        return this.getNavController().currentDestination?.id == this.getNavController().graph.startDestinationId
    }

    /**
     * SHOW installs the back arrow with its description, HIDE removes both, and any other mode
     * leaves whatever NavigationUI last set.
     */
    private fun overrideNavigationIcon(overrideMode: NavigationIconOverrideMode) {
        val toolbar = binding.toolbar
        when (overrideMode) {
            NavigationIconOverrideMode.SHOW -> {
                toolbar.navigationIcon = upArrowDrawable
                toolbar.setNavigationContentDescription(resourceProvider.getString(R.string.nav_app_bar_navigate_up_description))
            }

            NavigationIconOverrideMode.HIDE -> {
                toolbar.navigationIcon = null
                toolbar.setNavigationContentDescription(null)
            }

            else -> {
                //no-op
            }
        }
    }

    private fun setupNavigation() {
        val nView = binding.navigationView
        // The bottom bar is bound to the nav controller first; the item listener set below then
        // replaces the one this call installed.
        nView.setupWithNavController(this.getNavController())
        // The system back pops through the nav controller, so its current destination follows the
        // fragment it pops (the fragment manager alone, of this fragment version, does not tell it).
        (getNavController() as NavHostController).setOnBackPressedDispatcher(onBackPressedDispatcher)

        // When the current destination has a parent graph, navigation to the tapped item's
        // destination goes through NavigationUI. The back stack is then popped down to that
        // destination, keeping it, and the pop's result is what the listener returns.
        binding.navigationView.setOnItemSelectedListener { item ->
            if (getNavController().currentDestination?.parent != null) {
                NavigationUI.onNavDestinationSelected(item, getNavController())
            }
            this.getNavController().popBackStack(item.itemId, false)
        }

        // AppBarConfiguration treats these five destinations as top level, so NavigationUI shows
        // no up arrow on them.
        val topLevelDestinationIds =
            setOf(R.id.homeFragment, R.id.applianceDashFragment, R.id.recipeWebAppFragment, R.id.discoverFragment, R.id.assistFragment)
        this.binding.navigationView.inflateMenu(R.menu.navigation_bar_menu_with_recipe_section)

        val appBarConfiguration = AppBarConfiguration(topLevelDestinationIds)

        setSupportActionBar(binding.toolbar)
        // The toolbar's navigation click is then replaced so up presses go through the dispatcher,
        // where the overlay callback can intercept them like system back.
        NavigationUI.setupWithNavController(binding.toolbar, getNavController(), appBarConfiguration)
        // whenever down navigation back key (top left back arrow in the nav) is pressed, this is called
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * A null progress, or a group with no entry in pairingStepsGroupRanges, hides the bars and
     * resets them to 0. Otherwise bars before the group's ordinal fill, later ones empty, and the
     * current one shows value out of range. For example, with ordinal 1, value 2, range 4 and max
     * 360, the bars get 360, 180 and 0.
     */
    private fun setupPairingProgressControls(pairingProgress: PairingProgress?) {
        if (pairingProgress != null) {
            val (group, value) = pairingProgress
            val range = pairingStepsGroupRanges[group]
            if (range != null) {
                binding.progressBarGroup.visibility = View.VISIBLE

                // Cancels any running set so two sets never animate the same bars at once.
                progressAnimatorSet?.cancel()
                progressAnimatorSet = AnimatorSet()
                val animators = mutableListOf<ObjectAnimator>()
                var shouldReverseAnimation = false
                pairingProgressBars.forEachIndexed { index, progressBar ->
                    progressBar.max = pairingProgressMax

                    val progress = when {
                        index < group.ordinal -> pairingProgressMax
                        index > group.ordinal -> 0
                        else -> pairingProgressMax * value / range
                    }
                    val animator =
                        if (progressBar.progress != progress) {
                            // The last bar that changes decides the direction; when it shrinks,
                            // the list is reversed so the higher-index bars animate first.
                            shouldReverseAnimation = progress < progressBar.progress
                            ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, progress).apply {
                                // Bars animate one after another for 300 ms each, up to 900 ms in
                                // all; a null interpolator makes the animation linear.
                                duration = 300L
                                interpolator = null
                            }
                        } else {
                            null
                        }
                    if (animator != null) {
                        animators.add(animator)
                    }
                }

                progressAnimatorSet?.playSequentially(if (shouldReverseAnimation) animators.reversed() else animators)
                progressAnimatorSet?.start()
                return
            }
        }
        binding.progressBarGroup.visibility = View.GONE

        progressAnimatorSet?.cancel()
        pairingProgressBars.forEach {
            it.clearAnimation()
            it.progress = 0
        }
    }

    /**
     * Changes visibility only between GONE and VISIBLE; an INVISIBLE bar is left as it is.
     */
    private fun shouldShowNavigation(shouldShow: Boolean) {
        val nView = binding.navigationView
        if (nView.visibility == View.GONE && shouldShow) {
            nView.visibility = View.VISIBLE
        } else if (nView.visibility == View.VISIBLE && !shouldShow) {
            nView.visibility = View.GONE
        }
    }

    private fun handleStartupState() {
        // Runs on every resume, but certificates and compatibility are checked only once the view
        // model reports the previous check as expired.
        if (viewModel.isAppSupportedCheckExpired()) {
            viewModel.checkCertificatesAndCompatibility()
        }
    }

    /**
     * The first event is handled and the subscription then unbinds itself, so each subscription is
     * one-shot.
     */
    private fun subscribeToNavigationEvents() {
        if (intentSubscription != null) {
            return
        }
        intentSubscription = bindingsHandler.subscribeBindingOn(
            viewModel.observeActivityNavigationEvent(),
            {
                when (it) {
                    // FULL_ONBOARDING runs the full flow, JUST_MEASUREMENTS runs
                    // handleOnBoarding(true), and any other event routes the intent directly.
                    ActivityNavigationEvent.FULL_ONBOARDING -> {
                        handleOnBoarding()
                    }

                    ActivityNavigationEvent.JUST_MEASUREMENTS -> {
                        handleOnBoarding(true)
                    }

                    else -> {
                        handleIncomingIntent()
                    }
                }
                bindingsHandler.unbind(intentSubscription)
                intentSubscription = null // reset manually to make sure we don't register the navigation event again
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    private fun handleOnBoarding(onlyTracking: Boolean = false) {
        // Away from the start destination the event is consumed without navigating and without
        // routing the intent.
        if (!isAtStartDestination()) {
            return
        }

        if (!onlyTracking) {
            viewModel.navigateToOnboarding(this@BottomNavigationActivity.getNavController())
        } else {
            viewModel.doPostNavigationEvent()
        }

        // Waits until the start destination is reached again, then handles the intent and unregisters itself.
        var navDestinationChangeListener: ((NavController, NavDestination, Bundle?) -> Unit)? = null
        navDestinationChangeListener = { navController, navDestination, _ ->
            if (navController.graph.startDestinationId == navDestination.id && !viewModel.shouldShowOnboarding()) {
                viewModel.startContextShortcutsJob()
                handleIncomingIntent()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 on, onPermissionDenied is called on the observer for the
                    // notification permission.
                    permissionObserver.onPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
                }
                navDestinationChangeListener?.let { navController.removeOnDestinationChangedListener(it) }
            }
        }
        this.getNavController().addOnDestinationChangedListener(navDestinationChangeListener)
    }

    /**
     * Locks on the activity instance, so two calls cannot route the same intent at once.
     */
    @Synchronized
    private fun handleIncomingIntent() {
        intent?.run {
            val uri = this.data
            // If reading the extras throws, the exception is logged and the call carries on with
            // no extras, so fromContextShortcut becomes false.
            val extras = try {
                this.extras
            } catch (e: Exception) {
                val logger = loggerOf(this@BottomNavigationActivity)
                logger.debug("Could not access extras bundle on intent. Will ignore the call.")
                null
            }
            val fromContextShortcut = extras?.getBoolean("app_shortcut_intent_extra") ?: false

            // An action of the app's own (a push's) goes to the action router; other links to the URI handler.
            val navigateDir = if (actionRouter.canHandleUri(uri)) {
                actionRouter.executeAction(uri, true, fromContextShortcut)
                null
            } else {
                uriHandler.handleUri(uri, fromContextShortcut)
            }
            if (navigateDir != null) {
                navigate(this@BottomNavigationActivity.getNavController(), navigateDir)
            }

            // Clearing the data keeps a later call on the same intent from routing the link again.
            data = null
        }
    }

    /**
     * The cast throws if no NavHostFragment sits at that id, so this works only once the content
     * view is set.
     */
    override fun getNavController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController

    /**
     * The view model serves as the toolbar controller.
     */
    override val toolbarController: ToolbarController get() {
        return viewModel
    }

    override fun isBluetoothDiscoveryEnabled(): Boolean = viewModel.bluetoothPairingAllowed()

    override fun isScreenVisible(): Boolean = viewModel.pairingAllowed()

    /**
     * Only sets full-screen mode on the view model; any visible change must come through the
     * view-model streams bound in initBindings.
     */
    fun startPairing() {
        viewModel.setFullScreenMode(true)
    }

    fun stopPairing() {
        viewModel.setFullScreenMode(false)
    }
}
