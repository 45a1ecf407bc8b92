/*
 * Builds a dash appliance selector model from values passed in on each call plus fixed data read
 * from the appliance tile provider.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.net.Uri
import com.telvivel.welvirix.app.ui2019.appliances.tiles.ApplianceTileProvider
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector.DashApplianceSelectorItemModel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

class DashApplianceSelectorItemFactory(private val tileProvider: ApplianceTileProvider) : (String, ColorAppValue, StringAppValue?, ColorAppValue, Uri?, ColorAppValue) -> DashApplianceSelectorItemModel {
    override fun invoke(title: String, ringActiveColor: ColorAppValue, additionalInfo: StringAppValue?, ringIconColor: ColorAppValue, vib: Uri?, vibTint: ColorAppValue) =
            tileProvider.let {
                // The constructor arguments are positional and several share a type, so order
                // matters. The provider's vib fills the first slot, separate from the vib
                // parameter in the sixth. The brand icon resource and the selectable flag also
                // come from the provider.
                DashApplianceSelectorItemModel(
                        it.vib,
                        title,
                        ringActiveColor,
                        additionalInfo,
                        ringIconColor,
                        vib,
                        vibTint,
                        it.brandIconRes,
                        it.isSelectable
                )
            }
}
