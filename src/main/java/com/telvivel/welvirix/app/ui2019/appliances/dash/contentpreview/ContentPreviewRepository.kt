/*
 * Supplies the data behind the dash content preview: a title, a hint model per appliance id, and
 * RxJava streams for camera state, content visibility and preview items.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.contentpreview

import com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview.ContentPreviewItemModel
import notifications.NotificationHintModel
import rx.Observable

interface ContentPreviewRepository {
    fun title() : String?
    fun getApplianceModel(haId: String): NotificationHintModel
    fun isCameraDisabled(homeApplianceId: String): Observable<Boolean>
    fun observeContentVisible(homeApplianceId: String): Observable<Boolean>
    fun observeContentPreviewItems(homeApplianceId: String): Observable<List<ContentPreviewItemModel>>
}
