/*
 * Shows a configuration screen whose view model is built from navigation arguments and two
 * injected providers. onViewCreated attaches the list adapter and then subscribes four view-model
 * streams to the action bar title, the description text, the recycler list and a scroll-to-top
 * action. Each stream is subscribed on the computation scheduler and observed on the main thread,
 * so view updates run on the UI thread. goToStep ignores every step, and the screen title and
 * analytics data are read from the view model on demand.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import app.ui.binding.MyButtonConfigurationBinding
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.myButton.MyButtonNavigationSteps
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.hintTile.HintTileItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.selectionTile.SelectionTileItem
import com.telvivel.welvirix.app.utils.view.viewBinding
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyButtonConfigurationFragment(
        private val homeApplianceModelRepo: HomeApplianceModelRepo,
        private val favoriteProgramsProvider: FavoriteProgramsProvider,
        viewModelProviderFactory: MyButtonConfigurationViewModelProviderFactory? = null,
    ) : BaseFragment(R.layout.fragment_my_button_configuration),
        StepController<MyButtonNavigationSteps>,
        ViewModelOwner {
        private val navArgs: MyButtonConfigurationFragmentArgs by navArgs()
        private val binding by viewBinding(MyButtonConfigurationBinding::bind)
        /**
         * Registers the item kinds the list can render: titles, title buttons, selection tiles,
         * hint tiles and spacers. Items from getRecyclerItems are handed to this adapter unchanged
         * through submitList.
         */
        private val controlsAdapter =
            ControlsRecyclerAdapter(
                TitleViewItem.viewTypeDescriptor,
                TitleButtonViewItem.factory,
                SelectionTileItem.factory,
                HintTileItem.factory,
                SpaceViewItem.factory,
            )

        /**
         * Created lazily on first access. An injected factory takes precedence; otherwise one is
         * built from the navigation arguments and the two providers, so the fragment's arguments
         * must carry haIdentifier, applianceSlots and selectedSlot by the time stepState is first
         * read.
         */
        override val stepState: MyButtonConfigurationViewModel by viewModels {
            viewModelProviderFactory ?: MyButtonConfigurationViewModelProviderFactory(
                homeApplianceModelRepo,
                navArgs.haIdentifier,
                navArgs.applianceSlots,
                navArgs.selectedSlot,
                favoriteProgramsProvider,
            )
        }

        /**
         * Not cached: every read returns whatever getTrackingData yields at that moment.
         */
        override val viewModel: AnalyticsDataProvider get() = stepState.getTrackingData()

        override fun goToStep(nextStep: MyButtonNavigationSteps) {
            // Intentionally does nothing
        }

        override val title: String get() = stepState.getConfigurationKey()

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)
            binding.favorites.adapter = controlsAdapter
            setupBindings()
        }

        private fun scrollToFirstItem() {
            // getChildAt returns null while the list has no laid-out children, for example before
            // the first submitList, and then nothing scrolls.
            val recyclerFirstItemView = binding.favorites.getChildAt(0) ?: return
            binding.scrollView.smoothScrollTo(0, recyclerFirstItemView.top)
        }

        private fun setupBindings() {
            resumeSubscriptions.subscribeBindingOn(
                stepState.getFunctionalityTitle(),
                ::setActionBarTitle,
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )

            resumeSubscriptions.subscribeBindingOn(
                stepState.description(),
                { binding.description.text = it },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
            resumeSubscriptions.subscribeBindingOn(
                stepState.getRecyclerItems(),
                controlsAdapter::submitList,
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
            // The debounce drops any event followed by another within 250 ms and emits only the
            // last, 250 ms after it. Events at 0 and 100 ms therefore yield a single scroll at
            // about 350 ms.
            resumeSubscriptions.subscribeBindingOn(
                stepState.getScrollToTopEvents().debounce(250L, TimeUnit.MILLISECONDS),
                {
                    scrollToFirstItem()
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
        }
    }
