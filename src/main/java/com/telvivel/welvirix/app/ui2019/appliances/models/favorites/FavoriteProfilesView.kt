package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.app.services.rest.data.FavoriteProfileMetaData
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import rx.e_2

/**
 * Chips, the selected index and the selection-enabled state are observable streams, while the
 * title is read once.
 */
interface FavoriteProfilesView {
    fun getChipControls(): e_2<List<ChipTileData>>
    fun getSelectedIndex(): e_2<Int>
    fun getProfileTitle(): String?
    fun isSelectionEnabled(): e_2<Boolean>
    fun selectIndex(indexToSelect: Int)
    /**
     * A null profile list is accepted here.
     */
    fun setProfiles(profiles: List<FavoriteProfileMetaData>?)
}
