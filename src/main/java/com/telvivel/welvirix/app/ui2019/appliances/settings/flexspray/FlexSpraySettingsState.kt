/*
 * Extends the FlexSpray tile data source with the screen's description text, visibility streams
 * for the info button, header and description, and the info click handler.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray

import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayDataSource
import rx.Observable

interface FlexSpraySettingsState : FlexSprayDataSource {
    fun description(): Observable<String>
    fun isInfoButtonVisible(): Observable<Boolean>
    fun isHeaderVisible(): Observable<Boolean>
    fun isDescriptionVisible(): Observable<Boolean>
    fun onInfoButtonClick()
}
