/*
 * Builds a tile view model for a demo appliance directly from its REST data, with no provider
 * behind it. Title and brand icon come from ResourceHelper lookups on the appliance type and
 * brand. The image and identifier are taken from the REST data. The colours, status text and
 * transparent overlay are fixed theme attributes and resources, each wrapped in a single-value
 * Observable. Actions default to no-ops, and accessibility data is null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.tiles

import android.net.Uri
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rest.data.DemoApplianceRestData
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileAccessibilityData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class RemoteDemoApplianceTileVM(
    private val demoApplianceRestData: DemoApplianceRestData,
    private val resourceHelper: ResourceHelper,
    override val clickAction: (View) -> Unit = {},
    override val trackingAction: () -> Unit = {},
    override val longClickAction: () -> Unit = {}
) : ApplianceTileVM {
    override fun clear() {
        //Nothing to cleanup
    }

    // This is recomputed on every read: the type name is looked up again and wrapped in a fresh
    // Observable by the toObservable extension.
    override val title: Observable<String>
        get() = resourceHelper.getApplianceTypeName(demoApplianceRestData.type).toObservable()

    override val vib: String
        get() = demoApplianceRestData.vib

    override val image: Observable<Uri>
        get() = demoApplianceRestData.image.toObservable()

    override val backgroundColor: Observable<ColorAppValue>
        get() = Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    override val brandIconRes: Int
        get() = resourceHelper.getBrandLogoRgbId(demoApplianceRestData.brand)

    override val primaryColor: Observable<ColorAppValue>
        get() = Observable.just(ColorAppValueAttr(R.attr.primaryColor))

    // The status is fixed to the power-on string, and nothing in the REST data changes it.
    override val statusText: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.appliance_tile_power_on))

    override val isSelectable: Boolean
        get() = true

    override val overlayColor: Observable<ColorAppValue>
        get() = Observable.just(ColorAppValueAttr(R.attr.transparent))

    override val accessibilityData: ApplianceTileAccessibilityData?
        get() = null
}
