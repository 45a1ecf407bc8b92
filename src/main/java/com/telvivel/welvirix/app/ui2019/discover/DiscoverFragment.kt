/*
 * Shows the Discover screen as one RecyclerView of teasers and control items, fed by
 * DiscoverViewModel. On every resume the fragment subscribes to the view model's item list and to
 * its scroll-to-top signal, passing a background and a main Scheduler to each subscription. The
 * list's scroll position is saved in the instance-state Bundle, read back in onViewCreated and
 * applied once after the first list is submitted.
 */
package com.telvivel.welvirix.app.ui2019.discover

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcteasers.views.abtesting.ABTestingTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.standard.StandardTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.story.StoryTeaserViewItem
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForAccountUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.MultiLineTextViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.RoundButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SecondaryGradientButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.FragmentDiscoverBinding
import app.menu.ResourceMenuProvider
import org.greenrobot.eventbus.EventBus
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.teaser3.TeaserSectionProviderImpl

/**
 * Both schedulers default to computation and Android main-thread schedulers but can be passed in,
 * and a non-null viewModelProviderFactory replaces the locally built factory.
 */
@RuntimeAnnotation
@SuppressLint("ValidFragment")
class DiscoverFragment constructor(
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    isProgramDownloadAvailableForAccountUC: IsProgramDownloadAvailableForAccountUC,
    getProgramDownloadWebContentUrlUC: ProgramDownloadUrl,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    viewModelProviderFactory: DiscoverViewModelFactory? = null,
) : BaseFragment(R.layout.fragment_discover),
    Titled {

    // region property delegation

    private val binding by viewBinding(FragmentDiscoverBinding::bind)

    private val viewModel by viewModels<DiscoverViewModel> {
        // The lambda runs only when the view model is first needed, so the fallback factory and
        // its TeaserSectionProviderImpl are built only when no factory was passed to the
        // constructor.
        viewModelProviderFactory ?: DiscoverViewModelFactory(
            resourceHelper,
            eventBus,
            TeaserSectionProviderImpl(resourceHelper),
            isProgramDownloadAvailableForAccountUC,
            getProgramDownloadWebContentUrlUC
        )
    }

    // endregion

    override val title: String
        get() = "Discover"

    /**
     * Returning true asks BaseFragment to override the navigation icon for this screen.
     */
    override fun shouldOverrideNavigationIcon() = true

    private fun initBindings() {
        // Restoring after submitList lets the layout manager apply the saved position to a list
        // that already has items instead of an empty one.
        resumeSubscriptions.subscribeBindingOn(viewModel.getRecyclerItems(), { items ->
            adapter.submitList(items)

            // Restore the scroll position saved before the list was recreated
            if (teaserListState != null) {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(teaserListState)
                // Clearing the state means only the first emission after recreation restores
                // scrolling, so later list updates leave the user's current position alone.
                teaserListState = null
            }
        }, backgroundScheduler, mainScheduler)

        // Each scroll-to-top emission jumps the list to its first item, whatever the emitted value
        // is.
        resumeSubscriptions.subscribeBindingOn(viewModel.observeScrollToTop(), {
            scrollToTop()
        }, backgroundScheduler, mainScheduler)
    }

    private fun scrollToTop() {
        // Position 0 is the first adapter item, so the jump is immediate and not animated.
        binding.recyclerView.scrollToPosition(0)
    }

    // region lifecycle

    private val adapter = ControlsRecyclerAdapter(
        NavigationViewItem.holderFactory,
        StandardTeaserViewItem.itemController,
        StoryTeaserViewItem.itemController,
        CarouselTeaserViewItem.viewHolderFactory,
        ABTestingTeaserViewItem.itemFactory,
        SpaceViewItem.factory,
        SecondaryGradientButtonViewItem.factory,
        TitleViewItem.viewTypeDescriptor,
        MultiLineTextViewItem.holderFactory,
        RoundButtonViewItem.holderFactory
    )

    override fun onResume() {
        super.onResume()
        // initBindings runs on every resume, so both subscriptions are set up again each time the
        // fragment returns to the foreground.
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.discover_actionbar_menu))
        binding.recyclerView.adapter = adapter
        // On a fresh start the Bundle is null, teaserListState stays null and no scroll position
        // is restored.
        teaserListState = savedInstanceState?.getParcelable("TeaserListState")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view check avoids reading the binding once the view is gone, in which case null is
        // stored and the next onViewCreated restores nothing.
        outState.putParcelable("TeaserListState", if(view != null) binding.recyclerView.layoutManager?.onSaveInstanceState() else null)
    }

    // endregion

    // region state

    private var teaserListState: Parcelable? = null

    // endregion
}
