/*
 * Shows a descaling counter for one home appliance. A view model, found by the appliance
 * identifier in the navigation arguments, supplies fixed texts and Rx streams, and the fragment
 * binds them to views. Fixed texts are set directly each time setupViews runs. Each stream is
 * subscribed through resumeSubscriptions, computed on the computation scheduler and applied on the
 * main thread. A single enabled stream drives several views: the counter views show only when it
 * is false, and the no-data hint shows only when it is true.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import resolver.resolveAppValue
import com.telvivel.welvirix.android.release.R
import app.ui.binding.DalnomexDrareriaBinding
import com.telvivel.welvirix.app.hcteasers.views.abtesting.ABTestingTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.standard.StandardTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.story.StoryTeaserViewItem
import com.telvivel.welvirix.app.ui2019.appliances.holidaymode.HolidayModeFragmentArgs
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * homeApplianceModelRepo is read only when viewModelProviderFactory is null, because only the
 * fallback factory uses it.
 */
class DalnoMexDrareriaFragment(
    homeApplianceModelRepo: HomeApplianceModelRepo,
    viewModelProviderFactory: DalnoMexDrareriaViewModelFactory? = null
) : BaseFragment(R.layout.fragment_dalnomex_drareria), ViewModelOwner {

    private val binding by viewBinding(DalnomexDrareriaBinding::bind)

    /**
     * navArgs reads the fragment's arguments on first access, so the fragment must carry them
     * before the view model is first used.
     */
    private val args by navArgs<DalnoMexDrareriaFragmentArgs>()

    // Falls back to a factory built from the navigation arguments when none is injected
    private val drareriaViewModel by viewModels<DalnoMexDrareriaVMImpl> {
        // This lambda runs only when the view model is first created, which is also the first
        // point at which args.haIdentifier is read.
        viewModelProviderFactory ?: DalnoMexDrareriaViewModelFactory(
            args.haIdentifier,
            homeApplianceModelRepo
        )
    }

    /**
     * Lazy, so one adapter instance is kept for the fragment's lifetime and handed to the recycler
     * again on every setupViews call.
     */
    private val recyclerViewAdapter by lazy {
        ControlsRecyclerAdapter(
            StandardTeaserViewItem.itemController,
            CarouselTeaserViewItem.viewHolderFactory,
            StoryTeaserViewItem.itemController,
            ABTestingTeaserViewItem.itemFactory
        )
    }

    /**
     * A new tracking data source is created on every read of this property, not cached.
     */
    override val viewModel: AnalyticsDataProvider get() = drareriaViewModel.createTrackingDataSource()

    override val title: String get() = drareriaViewModel.descaleEventKey

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, texts are reapplied and stream subscriptions are made
        // again every time the fragment becomes visible.
        setupViews()
    }

    fun setupViews() {
        setupDescription()
        setupApplianceAlias()
        setupResetDrareriaStateButton()
        setupStartDrareriaButton()
        setupCurrentDayText()
        setupDaysRemainingText()
        setupProgressBar()
        setupTitle()
        setupDescaleCounterTitle()
        setupNoDataHint()
        setupTeaserRecycler()
    }

    private fun setupDescription() {
        // extract may yield null. orEmpty turns that into an empty string so the view never shows
        // stale text.
        binding.description.text = drareriaViewModel.buttonText.extract(binding.description.context).orEmpty()
    }

    private fun setupApplianceAlias() {
        binding.applianceAlias.text =
            drareriaViewModel.subtitle.extract(binding.applianceAlias.context).orEmpty()
    }

    private fun setupStartDrareriaButton() {
        binding.startDrareriaButton.run {
            text = drareriaViewModel.footer.extract(context).orEmpty()
            // The button follows observeLoading. Until the first emission arrives, it keeps
            // whatever enabled state it already had.
            resumeSubscriptions.subscribeBindingOn(
                drareriaViewModel.observeLoading(),
                { canStartDrareria -> isEnabled = canStartDrareria },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            setOnClickListener { drareriaViewModel.onStartClicked() }
        }
    }

    private fun setupTeaserRecycler() {
        binding.teaserRecycler.run {
            adapter = recyclerViewAdapter
            resumeSubscriptions.subscribeBindingOn(
                drareriaViewModel.observeItems(),
                { items ->
                    recyclerViewAdapter.submitList(items)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
    }

    private fun setupCurrentDayText() {
        resumeSubscriptions.subscribeBindingOn(
            drareriaViewModel.observeWarning(),
            { currentDayText ->
                binding.descaleCounterCurrentDay.text =
                    resolveAppValue(requireContext(), currentDayText).orEmpty()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            drareriaViewModel.observeEnabled(),
            { enabled ->
                binding.descaleCounterCurrentDay.visibility =
                    if (!enabled) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun setupDaysRemainingText() {
        resumeSubscriptions.subscribeBindingOn(
            drareriaViewModel.observeTitle(),
            { daysRemainingText ->
                binding.descaleCounterDaysRemaining.text =
                    resolveAppValue(requireContext(), daysRemainingText).orEmpty()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // The same enabled stream drives the current-day text, the remaining-days text and the
        // progress bar, so all three show or hide together.
        resumeSubscriptions.subscribeBindingOn(
            drareriaViewModel.observeEnabled(),
            { enabled ->
                binding.descaleCounterDaysRemaining.visibility =
                    if (!enabled) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun setupTitle() {
        binding.descaleCounterTitle.text =
            drareriaViewModel.hint.extract(binding.descaleCounterTitle.context).orEmpty()
    }

    private fun setupDescaleCounterTitle() {
        binding.descaleCounterDescription.text =
            drareriaViewModel.description.extract(binding.descaleCounterDescription.context).orEmpty()
    }

    private fun setupNoDataHint() {
        resumeSubscriptions.subscribeBindingOn(
            drareriaViewModel.observeEnabled(),
            { hintVisible ->
                binding.noDataHint.visibility =
                    if (hintVisible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun setupProgressBar() {
        resumeSubscriptions.subscribeBindingOn(
            drareriaViewModel.observeSelectedIndex(),
            { progressValue ->
                binding.descaleCounterProgressBar.progress = progressValue ?: 0
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            drareriaViewModel.observeEnabled(),
            { enabled ->
                binding.descaleCounterProgressBar.visibility =
                    if (!enabled) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun setupResetDrareriaStateButton() {
        binding.resetButton.run {
            text = drareriaViewModel.statusText.extract(context).orEmpty()
            // Click handling is left entirely to the view model. The fragment only reflects the
            // resulting state through the streams.
            setOnClickListener { drareriaViewModel.onDescaleClicked() }
            resumeSubscriptions.subscribeBindingOn(
                drareriaViewModel.observeEnabled(),
                { enabled ->
                    binding.resetButton.isEnabled = !enabled
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
    }
}
