/*
 * Shows a teaser list built from fixed sample standard, carousel and story models. The adapter is
 * attached in onViewCreated. onResume then sets the item models, so the list gets fresh model
 * instances on every resume. Because onViewCreated runs before onResume, the adapter is in place
 * before any models arrive.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import app.ui.binding.ControlLibraryTeaserFragmentBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum
import com.telvivel.welvirix.app.hcteasers.views.TeaserViewAdapter
import com.telvivel.welvirix.app.utils.view.viewBinding
import teaser.carousel.CarouselTeaserModel
import teaser.carousel.CarouselTeaserRecyclerEntryModel
import app.teasers.StandardTeaserModel
import app.teaser2.StoryTeaserModel

class ControlLibraryTeaserFragment :
    BaseFragment2(R.layout.control_library_teaser_fragment) {
    /**
     * The delegate binds lazily to the fragment's view, so binding is only valid between view
     * creation and view destruction.
     */
    private val bindingDelegate = viewBinding(ControlLibraryTeaserFragmentBinding::bind)
    private val binding: ControlLibraryTeaserFragmentBinding by bindingDelegate
    /**
     * The adapter is a plain field, so one instance outlives view recreation and is attached again
     * to each new view.
     */
    private val teaserAdapter = TeaserViewAdapter()

    override fun onResume() {
        super.onResume()
        // The same carousel model is shown twice in the list
        val carouselTeaserModel = CarouselTeaserModel(
            "id",
            "Carousel Teaser Title",
            generateMockCarouselTeaserList(),
            TeaserTypeEnum.CAROUSEL_TEASER
        )
        // The list holds five entries in this order: standard, carousel, standard, story,
        // carousel. The same carouselTeaserModel object fills the second and fifth slots. Every
        // click lambda is empty, so taps do nothing.
        binding.teasersView.setItemModels(
            listOf(
                StandardTeaserModel(
                    "1234",
                    "The Title",
                    "The Subtitle",
                    "https://i.imgur.com/xbXI6sl.png",
                    { },
                    "https://images.example/images?image-id=1649382675&width=20",
                    null,
                    { }
                ),
                carouselTeaserModel,
                StandardTeaserModel(
                    "12345",
                    "Placeholder",
                    "Placeholder",
                    null,
                    { },
                    null,
                    "Click Here",
                    { }
                ),
                StoryTeaserModel(
                    "123456",
                    "Surprise your loved one with taste",
                    "https://s3-eu-west-1.amazonaws.com/newsjsons/mykieteaser.png",
                    { },
                    null,
                ),
                carouselTeaserModel,
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.teasersView.setAdapter(teaserAdapter)
    }

    /**
     * Builds a fresh list each time onResume builds the carousel model.
     */
    private fun generateMockCarouselTeaserList(): List<CarouselTeaserRecyclerEntryModel> {
        val recyclerList = mutableListOf<CarouselTeaserRecyclerEntryModel>()
        // 0..10 is inclusive, so this yields 11 entries with ids "0" through "10" and titles
        // numbered to match.
        for (i in 0..10) {
            val carouselTeaserEntryModel = CarouselTeaserRecyclerEntryModel(
                i.toString(),
                "Carousel Title $i or something bigger",
                "https://i.imgur.com/xbXI6sl.png",
                {},
                null
            )
            recyclerList.add(carouselTeaserEntryModel)
        }
        return recyclerList
    }
}
