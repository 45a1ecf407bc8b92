/*
 * Shows a scrollable list of teaser and control items for the placement passed in the navigation
 * arguments. The content comes from a view model whose streams are subscribed on every resume. The
 * recycler's layout state is written to the saved-instance bundle and reapplied once, when the
 * first list arrives after the fragment is recreated. A second stream scrolls the list back to the
 * top, and the title is derived from the placement string.
 */
package com.telvivel.welvirix.app.ui2019.discover.teaserlist

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import app.teaser3.TeaserSectionProviderImpl
import app.ui.binding.TeaserListBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcteasers.views.abtesting.ABTestingTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.standard.StandardTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.story.StoryTeaserViewItem
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.MultiLineTextViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.RoundButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SecondaryGradientButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * When viewModelProviderFactory is non-null it is used as is; otherwise a default factory is built
 * from the navigation placement and resourceHelper.
 */
class TeaserListFragment(
    viewModelProviderFactory: TeaserListViewModelFactory? = null,
    resourceHelper: ResourceHelper,
) : BaseFragment(R.layout.fragment_teaser_list),
    Titled {

    private val navArgs: TeaserListFragmentArgs by navArgs()
    private var savedRecyclerState: Parcelable? = null
    /**
     * Maps the placement to a suffix, so "discover.howto" yields "Discover.HowTo"; any placement
     * not listed, including an empty one, yields "Discover.Unknown".
     */
    override val title: String
        get() = "Discover.${
            when (navArgs.teaserPlacement) {
                "discover" -> "Highlights"
                "discover.howto" -> "HowTo"
                "discover.applianceprograms" -> "AppliancePrograms"
                "discover.tipsandtricks" -> "TipsAndTricks"
                "discover.accessories" -> "Accessories"
                "discover.partners" -> "Partners"
                else -> "Unknown"
            }
        }"
    private val binding by viewBinding(TeaserListBinding::bind)
    /**
     * Created lazily on first access, so navArgs is only read then and the fragment arguments must
     * be set by that time.
     */
    private val viewModel: TeaserListViewModel by viewModels {
        viewModelProviderFactory
            ?: TeaserListViewModelFactory(
                teaserPlacement = navArgs.teaserPlacement,
                resourceHelper = resourceHelper,
                teaserSectionsProvider = TeaserSectionProviderImpl(
                    resourceHelper = resourceHelper,
                ),
            )
    }
    /**
     * Only ControlItem kinds with a matching factory registered here can be rendered by this
     * adapter.
     */
    private val teaserAdapter = ControlsRecyclerAdapter(
        StandardTeaserViewItem.itemController,
        StoryTeaserViewItem.itemController,
        CarouselTeaserViewItem.viewHolderFactory,
        ABTestingTeaserViewItem.itemFactory,
        RoundButtonViewItem.holderFactory,
        SpaceViewItem.factory,
        SecondaryGradientButtonViewItem.factory,
        TitleViewItem.viewTypeDescriptor,
        MultiLineTextViewItem.holderFactory,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addMenuProvider(ResourceMenuProvider(R.menu.teaser_fragment_actionbar_menu))

        binding.recyclerView.apply {
            adapter = teaserAdapter
        }

        // The state is only held here because the adapter is still empty; it is applied in the
        // recycler stream callback once items exist.
        savedRecyclerState = savedInstanceState?.getParcelable(STATE_RECYCLERVIEW)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the foreground adds new subscriptions to
        // resumeSubscriptions and rebinds the title.
        bindContent()
    }

    private fun bindContent() {
        bindTitle()
        bindViewModelStreams()
    }

    private fun scrollListToTop() = binding.recyclerView.scrollToPosition(0)

    private fun bindTitle() {
        setActionBarTitle(viewModel.title)
    }

    private fun bindViewModelStreams() {
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getRecyclerStructure(),
            { items: List<ControlItem> ->
                teaserAdapter.submitList(items)
                // Restoring after submitList gives the layout manager items to position against;
                // clearing the field afterwards stops later emissions from jumping the list back
                // to the old position.
                if (savedRecyclerState != null) {
                    binding.recyclerView.layoutManager?.onRestoreInstanceState(savedRecyclerState)
                    savedRecyclerState = null
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeScrollToTop(),
            {
                // Triggered by the view model's scroll-to-top stream; each emission moves the list
                // to position 0.
                scrollListToTop()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            STATE_RECYCLERVIEW,
            if (view != null) binding.recyclerView.layoutManager?.onSaveInstanceState() else null,
        )
    }

    private companion object {
        const val STATE_RECYCLERVIEW = "TeaserListState"
    }
}
