/*
 * Contract for one dashboard status item: the visibility rules inherited from DashVisibility plus
 * a stream of the item's display model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import rx.Observable

interface DashStatusItemVM : DashVisibility {
    fun observeItemModel(): Observable<DashStatusItemModel>
}
