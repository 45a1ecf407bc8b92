/*
 * Program helper tile contract: streamed tile view data, an optional section title, and visibility
 * from DashVisibility.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile

import app.ui.featuretile.FeatureTileViewData
import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import rx.Observable

interface ProgramHelperTileVM : DashVisibility {
    fun getViewData(): Observable<FeatureTileViewData>
    fun getSectionTitle(): String?
}
