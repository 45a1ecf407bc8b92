/*
 * Stands in as a settings list that shows nothing. Every text stream emits one empty string, and
 * the item and filter lists emit one empty list each. The view still reports itself visible, and
 * action and result channels are empty or null. Repeated calls return fresh objects rather than
 * shared state.
 */
package com.telvivel.welvirix.app.ui2019.profile.overview

import app.events.EventBus
import app.properties.BaseProperty
import app.properties.ValueProperty

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.SettingsListViewModel
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel

import rx.Observable

import java.util.UUID

class EmptyProfileOverviewViewModel: SettingsListViewModel {
    override fun getTitle(): Observable<String> {
        return Observable.just("")
    }

    override fun getSubheader(): Observable<String> {
        return Observable.just("")
    }

    override fun getDescription(): Observable<String> {
        return Observable.just("")
    }

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        return Observable.just(arrayListOf())
    }

    /**
     * Visible even though it has no content.
     */
    override fun isVisible(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * A new random UUID on each call, so two calls on the same instance never return equal
     * identifiers.
     */
    override fun getIdentifier(): UUID {
        return UUID.randomUUID()
    }

    /**
     * A new property on each call: a value set on one returned instance is not seen by later
     * callers.
     */
    override fun getSelectedFilter(): BaseProperty<String> {
        return ValueProperty<String>()
    }

    override fun getFilters(): Observable<List<ValueItemViewModel>> {
        return Observable.just(mutableListOf())
    }

    override fun getBackgroundColor2(): Int {
        return 0
    }

    override fun getResultHolder(): EventBus<Any>? =
        null

    /**
     * Completes at once without emitting any snackbar event.
     */
    override fun observeActions(): Observable<SnackBarEvent> {
       return Observable.empty()
    }

    /**
     * Nothing to release.
     */
    override fun shutdown() {
    }

}
