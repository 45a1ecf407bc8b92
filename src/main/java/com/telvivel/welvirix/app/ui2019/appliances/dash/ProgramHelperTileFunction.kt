/*
 * Wraps feature tile view data in a new ProgramHelperTileItem on each call, with no filtering or
 * visibility check.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.programhelpertile.ProgramHelperTileItem
import app.ui.featuretile.FeatureTileViewData

internal object ProgramHelperTileFunction : (FeatureTileViewData) -> ProgramHelperTileItem {
    override fun invoke(viewData: FeatureTileViewData) = ProgramHelperTileItem(viewData)
}
