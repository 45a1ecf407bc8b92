/*
 * Builds the swipeable key visual view state for one fixed appliance id. It combines the values
 * passed in on each call with the selectable flag and brand icon from the tile provider.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.net.Uri
import com.telvivel.welvirix.app.ui2019.appliances.dash.keyvisual.SwipeableKeyVisualViewState
import com.telvivel.welvirix.app.ui2019.appliances.tiles.ApplianceTileProvider
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

class SwipeableKeyVisualStateFactory(private val haId: String, private val tileProvider: ApplianceTileProvider) :
        (String, StringAppValue?, ColorAppValue, Uri?, ColorAppValue) -> SwipeableKeyVisualViewState {
    /**
     * Unlike the selector model, the brand icon resource is wrapped in DrawableAppValueRes here.
     * The id comes first, before type and program text, and the provider's selectable flag sits
     * between the ring colour and the vib.
     */
    override fun invoke(type: String, programUi: StringAppValue?, ringActiveColor: ColorAppValue, vib: Uri?, vibTint: ColorAppValue) =
            tileProvider.let { SwipeableKeyVisualViewState(
                    haId,
                    type,
                    programUi,
                    ringActiveColor,
                    it.isSelectable,
                    vib,
                    vibTint,
                    DrawableAppValueRes(it.brandIconRes)
            ) }
}
