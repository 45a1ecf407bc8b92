/*
 * Profile picker contract: a list of profile metadata goes in, and chips, the selected index and
 * an enabled flag come out as Observables.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.app.services.rest.data.FavoriteProfileMetaData
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import rx.Observable

interface FavoriteProfilesView {
    fun getChipControls(): Observable<List<ChipTileData>>
    fun getSelectedIndex(): Observable<Int>
    fun getProfileTitle(): String?
    fun isSelectionEnabled(): Observable<Boolean>
    fun selectIndex(indexToSelect: Int)
    /**
     * The profile list may be null.
     */
    fun setProfiles(profiles: List<FavoriteProfileMetaData>?)
}
