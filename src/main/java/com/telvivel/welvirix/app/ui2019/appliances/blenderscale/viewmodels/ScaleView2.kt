/*
 * Contract for a scale view's presenter, extending ViewModelOwner. It exposes two presence-state
 * actions and a tara command. It also exposes observable streams for view state, title, label,
 * colour, two unit strings, visibility, progress, tare availability and tara events.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels

import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.ScaleViewState
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.presence.PresenceStateSource
import rx.Observable

interface ScaleView2 : ViewModelOwner {
    val primaryAction: PresenceStateSource
    val secondaryAction: PresenceStateSource
    fun tara()

    fun observeViewState(): Observable<ScaleViewState>
    fun observeTitle(): Observable<StringAppValue>
    fun observeLabel(): Observable<StringAppValue>
    fun observeColor(): Observable<ColorAppValue>
    fun observeUnit(): Observable<String>
    fun observeVisibility(): Observable<Boolean>
    fun observeProgress(): Observable<Boolean>
    fun observeTareEnabled(): Observable<Boolean>
    fun observeTaraEvent(): Observable<Unit>
    fun observeUnitText(): Observable<String>
}
