/*
 * Exposes a tip list view model: callers push the tip items, then observe the combined list model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList

import app.tips2.TipsListModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipItemModel
import rx.Observable

interface TipListItemVM {
    fun setTipItems(listOfTipItems: List<TipItemModel>)
    fun createTipsListModel(): Observable<TipsListModel>
}
