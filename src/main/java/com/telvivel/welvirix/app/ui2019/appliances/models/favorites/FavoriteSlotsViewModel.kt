package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import app.properties.BaseProperty
import rx.e_2
import rx.subjects.b_2

/**
 * Combines the profile and slot views. Enabled and visible state is exposed both as streams and as
 * subjects.
 */
interface FavoriteSlotsViewModel : FavoriteProfilesView, FavoriteSlotsView {
    val switchChecked: BaseProperty<Boolean>

    fun getSlotTitle(): e_2<String?>
    fun getSlotSubtitle(): e_2<String?>
    fun enabled(): e_2<Boolean?>
    fun isSlotEnabled(): e_2<Boolean?>
    val enabledSubject: b_2<Boolean>
    fun visible(): e_2<Boolean?>
    val visibleSubject: b_2<Boolean>
}
