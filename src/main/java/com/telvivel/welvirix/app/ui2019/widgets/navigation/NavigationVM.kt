/*
 * Declares the navigation view model contract as rx Observable streams.
 */
package com.telvivel.welvirix.app.ui2019.widgets.navigation

import rx.Observable

/**
 * Interface defining common requirements for NavigationViewModels.
 */
interface NavigationVM {
    val title: String?
    fun visible(): Observable<Boolean>
    fun navigationEntries(): Observable<List<NavigationItemModel>>
    fun selectEntry(id: String?)
    /**
     * Emits the first entry only if enabled, else null; later enabled entries are never chosen.
     */
    fun firstEnabledEntry(): Observable<NavigationItemModel?> =
        navigationEntries().map { it.firstOrNull()?.takeIf { it.enabled } }
}
