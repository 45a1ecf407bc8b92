/*
 * Assembles the discover screen as one reactive list of recycler control items. Navigation entries
 * and teaser sections are loaded as separate observables and merged in getRecyclerItems, which
 * emits a fresh list whenever either side emits. Each section comes from the teaser source keyed
 * by the section provider's map key. A section with teasers becomes a colored block: header,
 * teasers, an optional mid title and a "more" button. The "more" button navigates through the
 * greenrobot EventBus. The scroll-to-top button instead posts to a relay that the view reads
 * through observeScrollToTop.
 */
package com.telvivel.welvirix.app.ui2019.discover

import android.app.Application
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.lifecycle.AndroidViewModel
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.MultiLineTextViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.RoundButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.RoundButtonViewItemModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SecondaryGradientButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationVM
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.combineLatestTyped
import app.events.Event2 as Event
import app.events.EventBus as EventRelay
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import rx.Observable
import rx.functions.Func2
import app.teaser3.SectionInfoModel
import app.teaser3.TeaserSectionProvider
import app.teaser.createTeaserView
import java.util.concurrent.atomic.AtomicInteger

@RuntimeAnnotation
class DiscoverViewModel(
        application: Application,
        private val teaserNavigationVM: NavigationVM,
        private val resourceHelper: ResourceHelper,
        private val teaserProvider: TeaserListSource,
        private val eventBus: EventBus,
        private val teaserSectionsProvider: TeaserSectionProvider
) : AndroidViewModel(application), KoinComponent {
    /**
     * Written only by the scroll-to-top button's click handler. It is read by whoever subscribes
     * to observeScrollToTop.
     */
    private val scrollToTopRelay = EventRelay.create<Unit>()

    private fun createScrollToTopItem(): ControlItem {
        val itemModel = RoundButtonViewItemModel(
                id = R.id.general_scroll_to_top_item,
                icon = resourceHelper.getDrawableById(R.drawable.accordion_indicator),
                subText = resourceHelper.getString(R.string.global_button_scroll_to_top),
                onClick = {
                    scrollToTopRelay.post(this@DiscoverViewModel)
                }
        )
        return RoundButtonViewItem(itemModel)
    }

    /**
     * On click, opens the teaser list for this placement by posting a NavigateToDirectionEvent.
     * The caller passes a color and a button style taken from the same index, so the button
     * matches its section's background.
     */
    private fun createSectionMoreButton(
            placementName: String,
            @ColorInt sectionColorInt: Int,
            @StyleRes buttonStyle: Int
    ): ControlItem {
        val openSection = SecondaryGradientButtonViewItem(
                title = resourceHelper.getString(R.string.global_button_more),
                bgColor = sectionColorInt,
                buttonStyle = buttonStyle,
                clickAction = {
                    val direction = DiscoverFragmentDirections.toTeaserList(placementName)
                    eventBus.post(NavigateToDirectionEvent(direction))
                }
        )
        return openSection
    }

    /**
     * Produces the section's rows in display order. With four teasers, the five header rows take
     * positions 0–4 (space, title, space, description, space) and the teasers take 5–8. The mid
     * title and small space are then inserted at 7 and 8, which gives: header, teasers one and
     * two, title, space, teasers three and four, then the "more" button. colorIndex must be valid
     * in both arrays.
     */
    private fun createSectionItems(
            sectionTeasers: List<TeaserUiModel>,
            sectionColors: Array<Int>,
            buttonStyles: Array<Int>,
            colorIndex: Int,
            sectionInfo: SectionInfoModel

    ): List<ControlItem> {
        // At most four teasers are shown, each drawn on the section's background color.
        val teaserViews: List<ControlItem> = sectionTeasers
                .take(4)
                .map { teaserUiModel -> teaserUiModel.createTeaserView(sectionColors[colorIndex]) }
        val sectionContents = mutableListOf<ControlItem>()
        sectionContents.addAll(teaserViews)
        // A section with no teasers gets no header, so the method returns an empty list for it.
        if (teaserViews.isNotEmpty()) {
            sectionContents.add(
                    0, SpaceViewItem.createExtraLarge(
                    bgColor = sectionColors[colorIndex]
            )
            )
            sectionContents.add(
                    1, TitleViewItem(
                    id = sectionInfo.title.hashCode(),
                    title = sectionInfo.title,
                    backgroundColor = sectionColors[colorIndex],
                    textStyle = R.style.font_title1
            )

            )
            sectionContents.add(
                    2, SpaceViewItem.createMedium(
                    bgColor = sectionColors[colorIndex]
            )
            )
            sectionContents.add(
                    3, MultiLineTextViewItem(
                    id = sectionInfo.description.hashCode(),
                    text = sectionInfo.description,
                    backgroundColor = sectionColors[colorIndex]
            ))
            sectionContents.add(
                    4, SpaceViewItem.createExtraLarge(
                    bgColor = sectionColors[colorIndex]
            )
            )

        }
        // Only runs for three or four teasers. At that point the five header rows exist, so the
        // list holds at least eight items and indexes 7 and 8 are valid. With three teasers, the
        // title lands just before the third teaser.
        if (teaserViews.size > 2) {
            val featuredOfTheWeek = resourceHelper.getString(
                    R.string.placement_section_discover_overview_standard_teaser_headline
            )
            // Inserted after the header block and the first two teasers
            sectionContents.add(
                    7, TitleViewItem(
                    featuredOfTheWeek.hashCode(),
                    featuredOfTheWeek,
                    backgroundColor = sectionColors[colorIndex]
            )
            )
            sectionContents.add(8, SpaceViewItem.createSmall(sectionColors[colorIndex]))
        }
        // Appended last, after any mid title, so it always closes the section.
        if (teaserViews.isNotEmpty()) {
            sectionContents.add(
                    createSectionMoreButton(
                            sectionInfo.placement,
                            sectionColors[colorIndex],
                            buttonStyles[colorIndex]
                    )
            )
        }

        return sectionContents.toList()
    }

    /**
     * combineLatest waits until both sources have emitted once. After that it rebuilds the whole
     * list on every emission from either source. Navigation items come first, followed by a medium
     * spacer.
     */
    fun getRecyclerItems(): Observable<List<ControlItem>> {
        return Observable.combineLatest(
                teaserSectionsList(),
                observeTeaserNavigationList(),
                Func2 { sectionViews, navigationViews ->
                    val recyclerViewItems = mutableListOf<ControlItem>()
                    if (navigationViews.isNotEmpty()) {
                        // Sections has navigation view items
                        recyclerViewItems.addAll(navigationViews)
                        recyclerViewItems.add(SpaceViewItem.createMedium())
                    }
                    if (sectionViews.isNotEmpty()) {
                        recyclerViewItems.addAll(sectionViews)
                    }

                    // The check counts flattened rows, not sections. Any non-empty section yields
                    // at least seven rows (five header rows, one teaser, one "more" button), so
                    // the scroll-to-top button appears whenever at least one section has teasers.
                    if (sectionViews.size >= 3) {
                        recyclerViewItems.add(createScrollToTopItem())
                    }

                    recyclerViewItems
                }
        )
    }

    fun observeScrollToTop(): Observable<Event<Unit>> {
        return scrollToTopRelay.observable
    }

    /**
     * Wraps each navigation entry in its own NavigationViewItem, keeping the entries' order.
     */
    private fun observeTeaserNavigationList(): Observable<List<ControlItem>> {
        return teaserNavigationVM.navigationEntries().map { navigationEntries ->
            navigationEntries.map { NavigationViewItem(model = it) }
        }
    }

    /**
     * Each entry in the provider's sections map becomes its own observable. The key loads the
     * teasers, and the value supplies the title, description and placement for the block.
     */
    private fun teaserSectionsList(): Observable<List<ControlItem>> {
        val sectionColors: Array<Int> = arrayOf(
                resourceHelper.getThemeColor(R.attr.secondaryBackgroundColor),
                resourceHelper.getThemeColor(R.attr.backgroundColor)
        )

        val buttonStyles: Array<Int> = arrayOf(
                R.style.SecondaryGradientButtonOnSecondaryBackgroundColor,
                R.style.SecondaryGradientButtonOnBackgroundColor
        )
        val sections = teaserSectionsProvider.sections.entries.map { section ->
            val teaserObservable = teaserProvider.loadTeasers(section.key)
            teaserObservable.map { sectionInfoModel -> Pair(section.value, sectionInfoModel) }
        }

        // With no sections configured, this emits one empty list instead. That lets
        // getRecyclerItems still emit the navigation items.
        if (sections.isEmpty()) {
            return Observable.just(emptyList())
        }

        return combineLatestTyped(sections) { sectionTeasers ->
            val sectionCounter = AtomicInteger(0)
            sectionTeasers.filter { sectionTeaser -> sectionTeaser.second.isNotEmpty() }
                    .map { sectionTeaser ->
                        val colorIndex = sectionCounter.getAndIncrement() % sectionColors.size
                        createSectionItems(
                                sectionTeasers = sectionTeaser.second,
                                sectionColors = sectionColors,
                                buttonStyles = buttonStyles,
                                colorIndex = colorIndex,
                                sectionInfo = sectionTeaser.first)
                    }
                    .flatten()
        }
    }
}
