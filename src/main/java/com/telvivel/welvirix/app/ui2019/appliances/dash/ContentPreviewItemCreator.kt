/*
 * Wraps a list of content preview models in one ContentPreviewItem. Because it is a function
 * object, it can be passed straight to an Rx map.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.ContentPreviewItem
import com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview.ContentPreviewItemModel

object ContentPreviewItemCreator : (List<ContentPreviewItemModel>) -> ContentPreviewItem {
    override fun invoke(contentPreviewItems: List<ContentPreviewItemModel>) = ContentPreviewItem(contentPreviewItems)
}
