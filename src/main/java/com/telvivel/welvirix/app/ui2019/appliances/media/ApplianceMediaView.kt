/*
 * Declares what the appliance media screen provides: a title, subtitle and footer text that may be
 * null, plus Rx streams of the loading state and video tiles.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceVideoTileItemModel
import rx.Observable

interface ApplianceMediaView {

    val title: String?
    val footerText: String?

    val subtitle: String?

    fun observeIsLoading(): Observable<Boolean>
    fun observeListItems(): Observable<List<ApplianceVideoTileItemModel>>
}
