/*
 * Base fragment that ties Rx subscriptions to the lifecycle, reports analytics and configures the
 * host bottom-navigation view model. Its behaviour depends on which marker interfaces the subclass
 * implements, such as Titled, ViewModelOwner, TitledViewModel, StepController, Refreshable and
 * PairingProgressProvider. Subscriptions made in onResume go into resumeSubscriptions and are
 * dropped in onPause. Those made in onStart go into startSubscriptions and are dropped in onStop.
 * When the activity is not a BottomNavigationActivity, every view-model step is skipped.
 */
package com.telvivel.welvirix.app.ui2019.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivityVM
import com.telvivel.welvirix.app.ui2019.navigation.NavigationIconOverrideMode
import com.telvivel.welvirix.app.ui2019.pairing.PairingProgressProvider
import com.telvivel.welvirix.app.ui2019.pairing.getPairingProgress
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import org.koin.android.ext.android.inject
import rx.Observable
import rx.Scheduler
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The schedulers are constructor parameters so they can be replaced, defaulting to the computation
 * pool and the Android main thread; with the default layout id 0 the Fragment inflates no layout
 * by itself.
 */
open class BaseFragment(
    @LayoutRes contentLayoutId: Int = 0,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : Fragment(contentLayoutId) {

    /**
     * Holds subscriptions started in onResume; unbindAll in onPause cancels them, so repeated
     * resumes do not stack subscriptions.
     */
    protected val resumeSubscriptions: LoggingBinder = LoggingBinder()

    /**
     * Holds subscriptions started in onStart; they are cancelled in onStop before super.onStop
     * runs.
     */
    protected val startSubscriptions: LoggingBinder = LoggingBinder()

    /**
     * Resolved lazily through Koin on first access.
     */
    private val analyticsUseCase: TrackStateUC by inject()

    private val screenViewUseCase: TrackPageUC by inject()

    /**
     * Created enabled, so while registered it takes every back press and calls refresh instead of
     * the activity's default back handling.
     */
    private class BackPressCallback(val refreshable: Refreshable) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            refreshable.refresh()
        }
    }

    private fun createBackPressCallback(refreshable: Refreshable): OnBackPressedCallback =
        BackPressCallback(refreshable)

    /**
     * The default owner is viewLifecycleOwner, so with defaults this must be called only while the
     * view exists; the menu is then shown only while the view is at least RESUMED.
     */
    fun addMenuProvider(
        menuProvider: MenuProvider,
        lifecycleOwner: LifecycleOwner = viewLifecycleOwner,
        lifecycleState: Lifecycle.State = Lifecycle.State.RESUMED,
    ) = run { requireActivity().addMenuProvider(menuProvider, lifecycleOwner, lifecycleState) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    protected open fun isBottomBarHidden(): Boolean = false

    protected open fun isBackButtonEnabled(): Boolean = true

    /**
     * Returns null when the host is not a BottomNavigationActivity; requireActivity throws if the
     * fragment is not attached.
     */
    protected fun getBottomNavigationViewModel(): BottomNavigationActivityVM? {
        val parent = requireActivity()
        if (parent is BottomNavigationActivity)
            return parent.viewModel
        return null
    }

    @androidx.annotation.MainThread
    open fun setActionBarTitle(text: String?) {
        val activity = activity
        if (activity is AppCompatActivity) {
            val actionBar = activity.supportActionBar
            // A null or empty title becomes a single space; nothing happens if the host is not an
            // AppCompatActivity or has no support action bar.
            actionBar?.title = if (text.isNullOrEmpty()) " " else text
        }
    }

    protected open fun isFullScreen(): Boolean = false

    protected open fun isLoadingIndicatorEnabled(): Boolean = false

    @Suppress("MemberVisibilityCanBePrivate")
    protected open fun createEmptyObservable(): Observable<Boolean> {
        return Observable.empty()
    }

    @androidx.annotation.VisibleForTesting
    open fun shouldOverrideNavigationIcon(): Boolean = false

    override fun onPause() {
        super.onPause()
        resumeSubscriptions.unbindAll()
    }

    protected open fun isNavigationEnabled(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Each value of createEmptyObservable is pushed into pairingEventSubject, with
        // subscription and delivery both on the background scheduler.
        getBottomNavigationViewModel()?.let {
            resumeSubscriptions.subscribeBindingOn(
                createEmptyObservable(), Action1 { value -> it.pairingEventSubject.onNext(value) },
                backgroundScheduler, backgroundScheduler
            )
        }
        if (this is StepController<*>) {
            // The current step is observed on the background scheduler and handed to goToStep on
            // the main scheduler, after a cast to StepController<Enum<*>>.
            resumeSubscriptions.subscribeBindingOn(
                stepState.observeCurrentStep(),
                { enum: Enum<*>? ->
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (this as StepController<Enum<*>>).goToStep(enum!!)
                    } catch (ex: NullPointerException) {
                        loggerOf(this@BaseFragment).warn("Tried to navigate to next step but Catched an Exception. Cause: {}",
                            ex.message)
                    }
                },
                backgroundScheduler,
                mainScheduler)
        }
    }

    override fun onStart() {
        super.onStart()

        // Analytics are sent only for Titled fragments with a non-empty title, in one of three
        // forms depending on the extra interfaces.
        if (this is Titled && title.isNotEmpty()) {
            if (this is ViewModelOwner) {
                if (this is TitledViewModel) {
                    // Each distinct title emission is tracked with the view model's analytics map
                    // at that moment; for emissions "Home", "Home", "Settings" execute runs twice,
                    // and null titles are skipped.
                    startSubscriptions.subscribeBindingOn(
                        observeTitle().distinctUntilChanged(),
                        { title: String? ->
                            title?.let {
                                analyticsUseCase.execute(it,
                                    this.viewModel?.toAnalyticsMap())
                            }
                        },
                        backgroundScheduler,
                        backgroundScheduler)
                } else {
                    // A single tracking call on start, using the title and the view model's
                    // current analytics map.
                    analyticsUseCase.execute(
                        title,
                        this.viewModel?.toAnalyticsMap()
                    )
                }
            } else {
                analyticsUseCase.execute(title)
            }
        }
    }

    override fun onStop() {
        if (this is Titled) {
            // The page is tracked on every stop of a Titled fragment, even when its title is
            // empty.
            screenViewUseCase.trackPage(title)
        }
        startSubscriptions.unbindAll()
        super.onStop()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again for each new view.
        registerBackPressCallback()
        applyBottomNavigationState()
        resetNavigationIcon()

        // Each open flag method is written into its view-model property as shown; pairingProgress
        // is null for fragments that are not PairingProgressProviders.
        getBottomNavigationViewModel()?.apply {
            setToolbarShown(isNavigationEnabled())
            setContentExtended(isLoadingIndicatorEnabled())
            navigationEnabledProperty.set(isFullScreen())
            pairingAllowedProperty.set(isBackButtonEnabled())
            bluetoothPairingAllowedProperty.set(isBottomBarHidden())
            pairingProgressProperty.set((this@BaseFragment as? PairingProgressProvider)?.getPairingProgress())
        }
    }

    private fun registerBackPressCallback() {
        if (this is Refreshable) {
            createBackPressCallback(this).let {
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    it,
                )
            }
        }
    }

    private fun resetNavigationIcon() {
        getBottomNavigationViewModel()?.apply {
            setNavigationIconOverrideMode(NavigationIconOverrideMode.DO_NOTHING)
        }
    }

    private fun applyBottomNavigationState() {
        getBottomNavigationViewModel()?.apply {
            // The shown flag takes the value of shouldOverrideNavigationIcon, which is false by
            // default.
            setBottomNavigationShownFlag(shouldOverrideNavigationIcon())
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Only these three slide resources get a custom animation; any other nextAnim returns
        // null, leaving the animation to the Fragment's default handling.
        return when (nextAnim) {
            R.anim.slide_in_from_bottom,
            R.anim.slide_in_right,
            R.anim.slide_in_from_right -> {
                AnimationUtils.loadAnimation(context, nextAnim).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationStart(animation: Animation) {
                            // remember the view's alpha and make it fully opaque while animating
                            view?.let {
                                // The current alpha is stored in the listener's field and the view
                                // is forced fully opaque for the length of the animation.
                                alpha = ViewCompat.getAlpha(it)
                                ViewCompat.setAlpha(it, 1f)
                            }
                        }

                        // Shared by onAnimationStart and onAnimationEnd; it carries the alpha
                        // captured at start to the restore step.
                        private var alpha = 0f

                        // restore the remembered alpha shortly after the animation has finished
                        override fun onAnimationEnd(animation: Animation) {
                            // The stored alpha is posted back to the view 100 ms after the
                            // animation ends.
                            view?.let { backgroundView ->
                                //TODO: adjust delay
                                backgroundView.postDelayed(
                                    { ViewCompat.setAlpha(backgroundView, alpha) },
                                    100
                                )
                            }

                        }
                    })
                }
            }
            else -> null
        }
    }
}
