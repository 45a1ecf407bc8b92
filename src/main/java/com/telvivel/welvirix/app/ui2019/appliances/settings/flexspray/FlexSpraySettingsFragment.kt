/*
 * Shows the flex spray settings for one appliance and keeps them in sync with a view model. On
 * every resume, each view-model stream is subscribed through resumeSubscriptions, computed on the
 * computation scheduler and applied to the views on the main thread. The streams drive the action
 * bar title, the description text, three visibility flags, the four spray tiles and the view type.
 * The view model is built lazily from the navigation arguments unless a factory is passed in.
 * Analytics data is pulled from that view model through the provider exposed as viewModel.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import app.ui.binding.FlexSpraySettingsBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayPosition
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FlexSpraySettingsFragment(
    actionManager: NotificationActionRouter,
    viewModelProviderFactory: FlexSprayViewModelFactory? = null,
) : BaseFragment(R.layout.fragment_flex_spray_settings),
    ViewModelOwner {

    private val binding: FlexSpraySettingsBinding by viewBinding(FlexSpraySettingsBinding::bind)

    private val navArgs: FlexSpraySettingsFragmentArgs by navArgs()

    /**
     * Lazy: the factory lambda runs only on first access, so navArgs.haIdentifier is read then and
     * not at construction; an injected factory takes precedence over the default one.
     */
    private val flexSprayViewModel: FlexSpraySettingsViewModel by viewModels {
        viewModelProviderFactory ?: FlexSprayViewModelFactory(
            navArgs.haIdentifier,
            actionManager,
        )
    }

    /**
     * Reads the view model only when toAnalyticsMap is called, so building this object does not
     * force the lazy view model to be created.
     */
    private val analyticsDataProvider: AnalyticsDataProvider =
        object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> =
                this@FlexSpraySettingsFragment.flexSprayViewModel.getTrackingData()
        }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, and each run registers a fresh set of subscriptions in
        // resumeSubscriptions.
        initBindings()
    }

    private fun initBindings() {
        binding.apply {
            // distinctUntilChanged drops repeated values, so the emissions true, true, false on a
            // visibility stream update the view only twice.
            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.getSettingListTitle().distinctUntilChanged(),
                { setActionBarTitle(it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.description().distinctUntilChanged(),
                { settingsDescription.text = it },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.isDescriptionVisible().distinctUntilChanged(),
                { visible -> settingsDescription.isVisible = visible },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.isInfoButtonVisible().distinctUntilChanged(),
                { visible -> settingsHeaderImage.isVisible = visible },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.isHeaderVisible().distinctUntilChanged(),
                { visible -> complexTitle.isVisible = visible },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
            // The tile and type streams have no distinctUntilChanged, so every emission re-sets
            // the tile, even when it repeats the previous value.
            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.observeTopLeftTile(),
                { flexSprayView.setTileForPosition(FlexSprayPosition.TOP_LEFT, it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )

            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.observeTopRightTile(),
                { flexSprayView.setTileForPosition(FlexSprayPosition.TOP_RIGHT, it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )

            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.observeBottomLeftTile(),
                { flexSprayView.setTileForPosition(FlexSprayPosition.BOTTOM_LEFT, it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )

            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.observeBottomRightTile(),
                { flexSprayView.setTileForPosition(FlexSprayPosition.BOTTOM_RIGHT, it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )

            resumeSubscriptions.subscribeBindingOn(
                flexSprayViewModel.observeType(),
                { flexSprayView.setType(it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )

            // Setting the listener replaces any earlier one, so repeated resumes still leave a
            // single click handler.
            settingsHeaderImage.setOnClickListener {
                flexSprayViewModel.onInfoButtonClick()
            }
        }
    }

    /**
     * Evaluated on each read, so the title always reflects the view model's current value.
     */
    override val title: String get() = flexSprayViewModel.getPowerControlPath()

    /**
     * Emits a single false and then completes.
     */
    override fun createEmptyObservable(): Observable<Boolean> {
        return Observable.just(false)
    }

    /**
     * Hands out the analytics provider instead of the view model itself, which limits callers to
     * toAnalyticsMap.
     */
    override val viewModel: AnalyticsDataProvider get() = analyticsDataProvider
}
