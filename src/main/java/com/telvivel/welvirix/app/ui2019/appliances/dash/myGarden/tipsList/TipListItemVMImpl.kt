/*
 * Keeps the tip items and an expanded flag as observable properties and combines them into
 * TipsListModel emissions for the list view. setTipItems pushes new items, and the toggle action
 * carried in each model flips the expanded flag, so both produce fresh emissions. The item stream
 * is shared through an ObservableCache, which is cleared once the last subscriber leaves.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList

import androidx.annotation.VisibleForTesting
import app.properties.ValueProperty
import app.tips2.TipsListModel
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipItemModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable
import java.util.concurrent.atomic.AtomicInteger

/**
 * itemsWithoutMore is the item count above which the more/less button shows. With the default of
 * 3, four items show it and three do not.
 */
open class TipListItemVMImpl(private val itemsWithoutMore: Int = 3): TipListItemVM {

    @VisibleForTesting
    val tipItems = ValueProperty(emptyList<TipItemModel>())
    private val expanded = ValueProperty(false)
    private val observableCache = ObservableCache()
    private val subscriberCount = AtomicInteger(0)


    /**
     * The cache key includes the hash of the items current at call time, so a call after
     * setTipItems may build a new cached stream. subscriberCount spans all of them, and clearing
     * happens only when it drops back to zero.
     */
    private fun getTipItems(): Observable<List<TipItemModel>> =
            observableCache.cache("TipListItemVM.getTipItems${tipItems.get().hashCode()}") { tipItems.observe().share() }
                    .doOnSubscribe { subscriberCount.incrementAndGet() }
                    .doOnUnsubscribe { if (subscriberCount.decrementAndGet() == 0) observableCache.unsubscribeAll() }


    private fun showMoreButtonVisible(): Observable<Boolean> =
            getTipItems().map { list -> list.size > itemsWithoutMore}


    private fun toggleExpanded() { expanded.set(!expanded.get()) }

    override fun setTipItems(listOfTipItems: List<TipItemModel>) { tipItems.set(listOfTipItems) }

    override fun createTipsListModel(): Observable<TipsListModel> {
        val expandedObservable = expanded.observe().share()
        val tipItemsObservable = getTipItems().share()
        val showMoreButtonVisibleObservable = showMoreButtonVisible().share()

        return Observable.combineLatest(expandedObservable, tipItemsObservable, showMoreButtonVisibleObservable) { isExpanded, list, showMoreLessButton ->
            val moreButtonText = StringAppValueRes(R.string.dalnomex_tip_list_more_button)
            val lessButtonText = StringAppValueRes(R.string.dalnomex_tip_list_less_button)

            return@combineLatest TipsListModel(
                    list,
                    moreButtonText,
                    lessButtonText,
                    isExpanded,
                    { toggleExpanded() },
                    showMoreLessButton
            )
        }
    }
}
