/*
 * Declares what the media screen's view model exposes: RxJava 1 observables for media items, busy
 * state, subtitle and an app value, three separate LastImageMetaInfoData streams for error,
 * warning and footer, two click listeners, and refresh.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import com.telvivel.welvirix.app.ui2019.widgets.media.MediaLastItemModel

import lastimage.LastImageMetaInfoData

interface ApplianceMediaViewModelContract : DashVisibility {
    fun observeMediaItems(): rx.Observable<MediaLastItemModel>
    fun observeBusy(): rx.Observable<Boolean>
    fun observeError(): rx.Observable<LastImageMetaInfoData>
    fun observeSubtitle(): rx.Observable<String>
    fun observeWarning(): rx.Observable<LastImageMetaInfoData>
    fun observeFooter(): rx.Observable<LastImageMetaInfoData>
    fun observeAppValue(): rx.Observable<com.telvivel.welvirix.shared.appvalues.strings.StringAppValue>

    /**
     * The listeners are returned as plain functions that take the clicked View, so the view can
     * attach them without knowing what they do.
     */
    fun getTopActionListener(): ((android.view.View) -> Unit)
    fun getBottomActionListener(): ((android.view.View) -> Unit)

    fun refresh()

    /** Releases work still running for this view model, such as a pending image download. */
    fun clear()
}
