/*
 * Turns a teaser placement into an observable list of recycler control items and emits
 * scroll-to-top requests from its button. The list depends on teaserSectionsProvider: when the
 * latest section map contains the placement, the teasers are wrapped in a two-group layout with
 * section texts, spacers and a scroll-to-top button; otherwise they are shown as a plain list. The
 * screen title is looked up from a fixed table of placement strings.
 */
package com.telvivel.welvirix.app.ui2019.discover.teaserlist

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.MultiLineTextViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.RoundButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.RoundButtonViewItemModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.events.Event2 as Event
import app.events.EventBus
import app.logging2.loggerForClass
import app.teaser.createTeaserView
import app.teaser3.SectionInfoModel
import app.teaser3.TeaserSectionProvider
import rx.Observable

class TeaserListViewModel(
    application: Application,
    private val teaserPlacement: String,
    private val resourceHelper: ResourceHelper,
    private val teaserSectionsProvider: TeaserSectionProvider,
    private val teaserProvider: TeaserListSource
) :
    BaseViewModel(application) {

    private val logger = loggerForClass(TeaserListViewModel::class.java)

    /**
     * Receives a post each time the scroll-to-top button is clicked; observers subscribe through
     * observeScrollToTop.
     */
    private val scrollToTopEvent = EventBus.create<Unit>()

    private fun createScrollToTopItem(): ControlItem {
        return RoundButtonViewItem(
            RoundButtonViewItemModel(
                id = R.id.general_scroll_to_top_item,
                icon = resourceHelper.getDrawableById(R.drawable.accordion_indicator),
                subText = resourceHelper.getString(R.string.global_button_scroll_to_top),
                onClick = {
                    scrollToTopEvent.post(this)
                })
        )
    }

    private fun buildRecyclerItems(
        listOfTeaser: List<TeaserUiModel>,
        sectionInfoModel: SectionInfoModel?
    ): List<ControlItem> {
        // Index 0 is the second-group background (secondaryBackgroundColor) and index 1 is the
        // first-group background (backgroundColor).
        var colours = arrayOf(
            resourceHelper.getThemeColor(R.attr.secondaryBackgroundColor),
            resourceHelper.getThemeColor(R.attr.backgroundColor)
        )
        val teaserItems = listOfTeaser.mapIndexed { index, teaser ->
            return@mapIndexed teaser.createTeaserView(
                when {
                    // Indexes 0 and 1 form the first group. With 5 teasers, indexes 0–1 get
                    // backgroundColor and indexes 2–4 get secondaryBackgroundColor.
                    index > 1 -> colours[0]
                    else -> colours[1]
                }
            )
        }
        val controlItems = mutableListOf<ControlItem>().apply {
            addAll(teaserItems)
        }

        // if list is not empty we add the information at the top
        if (teaserItems.isNotEmpty()) {
            // added as a top as it belongs to first group
            // and after space as it belongs to the first group after the spacing
            controlItems.add(
                0,
                SpaceViewItem.createExtraLarge(colours[1])
            )

            // Item ids come from the text's hashCode; a null description gives hashCode 0, so
            // missing section info yields id 0.
            controlItems.add(
                1,
                MultiLineTextViewItem(
                    id = sectionInfoModel?.description.hashCode(),
                    text = sectionInfoModel?.description,
                    backgroundColor = colours[1]
                )
            )

            controlItems.add(
                2,
                SpaceViewItem.createExtraLarge(colours[1])
            )
        }

        // add texts for second group
        if (teaserItems.size >= 3) {
            // if there are 3 or more elements we assume
            // that we also display the second group
            // with a title, description and scroll to top
            controlItems.add(
                5,
                SpaceViewItem.createExtraLarge(colours[0])
            )

            // The extra-large space was just inserted at 5, after the three header rows (0–2) and
            // the first two teasers (3–4). With 4 teasers the final order is header 0–2, teasers
            // 3–4, space 5, title 6, space 7, description 8, space 9, teasers 10–11, then the
            // button.
            controlItems.add(
                6,
                TitleViewItem(
                    id = sectionInfoModel?.remainingTeaserSubtitle.hashCode(),
                    title = sectionInfoModel?.remainingTeaserSubtitle,
                    backgroundColor = colours[0],
                    textStyle = R.style.font_title3
                )
            )


            // A large space, not an extra-large one, separates the title from the description.
            controlItems.add(
                7,
                SpaceViewItem.createLarge(colours[0])
            )

            controlItems.add(
                8,
                MultiLineTextViewItem(
                    id = sectionInfoModel?.remainingTeaserDescription.hashCode(),
                    text = sectionInfoModel?.remainingTeaserDescription,
                    backgroundColor = colours[0]
                )
            )

            controlItems.add(
                9,
                SpaceViewItem.createExtraLarge(colours[0])
            )
            // Appended after every teaser, so the button always ends the list and appears only
            // when the second group exists.
            controlItems.add(
                createScrollToTopItem()
            )
        }

        return controlItems
    }

    private fun newRecyclerStructure(): Observable<List<ControlItem>> {
        // switchMap drops the teaser subscription built for the previous section map each time a
        // new map is emitted, so only the latest map shapes the list.
        return teaserSectionsProvider.observeSections
            .switchMap { sectionMap ->

                // we only show items for those placements that have newly arranged teaser
                // old naming, new placement means the arrangement within an area
                // has been changed

                if (sectionMap.containsKey(teaserPlacement)) {
                    // Both branches log at warn level.
                    logger.warn("Placement is included in our list of restructured teasers displaying new UI")
                    // show new teaser layout
                    teaserProvider.teasers(
                        teaserPlacement
                    ).map { listOfTeaser ->
                        buildRecyclerItems(
                            listOfTeaser,
                            sectionMap[teaserPlacement]
                        )
                    }
                } else {
                    // show old teaser layout
                    logger.warn("Placement is NOT included in our list of restructured teasers. Display old UI ")
                    // Fallback list without group headers or the scroll-to-top button.
                    simpleRecyclerStructure()
                }
            }
    }

    private fun resolveTitle(): String {
        // Any placement not listed maps to 0, and that id is passed to resourceHelper unchanged.
        val titleId = when (teaserPlacement) {
            "discover.applianceprograms" -> R.string.discover_navigation_appliance_programs
            "discover.tipsandtricks" -> R.string.discover_navigation_tipsandtricks
            "discover.accessories" -> R.string.discover_navigation_accessories
            "discover" -> R.string.discover_navigation_discover
            "discover.downloadableprograms" -> R.string.discover_navigation_downloadableprograms
            "discover.partners" -> R.string.discover_navigation_partner_services
            "discover.howto" -> R.string.discover_navigation_how_to
            else -> 0
        }

        // A null string from the helper becomes an empty title.
        return resourceHelper.getString(titleId) ?: ""
    }

    private fun simpleRecyclerStructure(): Observable<List<ControlItem>> {
        return teaserProvider.teasers(
            teaserPlacement
        ).map { listOfTeaser ->
            listOfTeaser.map {
                // Called without a background colour, unlike the grouped layout.
                it.createTeaserView()
            }.toMutableList().apply {
                // A single medium space is placed above the first teaser.
                add(0, SpaceViewItem.createMedium())
            }
        }
    }

    fun getRecyclerStructure(): Observable<List<ControlItem>> {
        // Always goes through the section-aware path, which itself falls back to the plain list.
        return newRecyclerStructure()
    }

    fun observeScrollToTop(): Observable<Event<Unit>> {
        return scrollToTopEvent.observable
    }

    /**
     * Has no backing field, so the title is resolved again on every read.
     */
    val title
        get() = resolveTitle()
}
