package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting

import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.utils.Injectable

/**
 * Manages user defined ordering of quick actions
 */
@Injectable
interface QuickActionsSortingManager {
    /**
     * Make quick actions appear based on the stored order, which the user has created.
     *
     * @param quickActions an observable quick actions list
     * @param haId the home appliance ID for this respective list
     * @returns a sorted quick actions observable list
     */
    fun getSortedQuickActions(
        quickActions: rx.Observable<List<QuickActionItemModel>>,
        haId: String?
    ): rx.Observable<List<QuickActionItemModel>>

    /**
     * Called when the user has changed the quick actions order. The new order is
     * saved to the stored order which is then used as the default ordering for quick actions.
     *
     * @param sortedIdsList sorted IDs to the set as the stored order
     * @param haId the home appliance ID for this respective list
     */
    fun orderAfterSort(sortedIdsList: List<String>, haId: String)
}
