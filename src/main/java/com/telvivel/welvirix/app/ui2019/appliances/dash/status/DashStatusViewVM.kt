/*
 * Contract for the dashboard status row: whether the row shows, and the list of item models it
 * displays.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import rx.Observable

interface DashStatusViewVM {
    fun visible(): Observable<Boolean>
    fun observeStatusItems(): Observable<List<DashStatusItemModel>>
}
