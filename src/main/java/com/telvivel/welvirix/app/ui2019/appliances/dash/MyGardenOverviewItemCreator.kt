/*
 * Wraps a garden overview model in its recycler item without any filtering, so every model yields
 * an item.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.MyGardenOverviewItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.MyGardenOverviewViewItemModel

object MyGardenOverviewItemCreator : (MyGardenOverviewViewItemModel) -> MyGardenOverviewItem {
    override fun invoke(model: MyGardenOverviewViewItemModel) = MyGardenOverviewItem(model)
}
