package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import app.properties.BaseProperty
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Combines the profile and slot views. Enabled and visible state is exposed both as streams and as
 * subjects.
 */
interface FavoriteSlotsViewModel : FavoriteProfilesView, FavoriteSlotsView {
    val switchChecked: BaseProperty<Boolean>

    fun getSlotTitle(): Observable<String?>
    fun getSlotSubtitle(): Observable<String?>
    fun enabled(): Observable<Boolean>
    fun isSlotEnabled(): Observable<Boolean>
    val enabledSubject: BehaviorSubject<Boolean>
    fun visible(): Observable<Boolean>
    val visibleSubject: BehaviorSubject<Boolean?>

    /** Key of the chosen My Button slot (tapped, else preselected); null when none. */
    fun selectedSlot(): String?
    /** Key of the chosen profile group (tapped, else preselected); null when none. */
    fun applianceId(): String?
}
