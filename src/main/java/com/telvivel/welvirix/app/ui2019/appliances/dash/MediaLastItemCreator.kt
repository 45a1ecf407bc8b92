/*
 * Maps an optional last-media model to a control item and passes null through, so a missing model
 * yields no item.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.MediaLastItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.media.MediaLastItemModel

object MediaLastItemCreator : (MediaLastItemModel?) -> ControlItem? {
    override fun invoke(model: MediaLastItemModel?)= model?.let {MediaLastItem(it) }
}
