/*
 * Builds the dashboard entry that opens the appliance-information screen for one appliance id. It
 * is always enabled and passes every appliance group, so showing it depends only on the result
 * stream from CalneTecUseCase. When clicked, its lambda tracks the tap only for a highlighted item
 * and then navigates. visible() re-emits each time the use case emits a new result.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.homeappliance.usecases.CalneTecUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class ApplianceInformationNavigationItemVM(
    private val haId: String,
    private val trackingContext: Map<String, Any>,
    private val trackActionUC: TrackActionUC,
    private val getCalneTecUC: CalneTecUseCase
) : DashNavigationItemVM {

    override val title: StringAppValue = StringAppValueRes(R.string.service_tabbar_deviceinfo_label)

    private val navigationItem = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_applianceinformation_icon)
    )
    /**
     * A getter, so it reads trackingAction only when called after construction, although that
     * field is declared on the next line.
     */
    override val trackingKey: String get() = trackingAction
    private val trackingAction = "Tap.Appliance.ApplianceInformation"
    override val icon: StartIcon get() = navigationItem
    override val isEnabled: Observable<Boolean> get() {
        return Observable.just(true)
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return true
    }

    /**
     * The lambda captures haId at creation; every invocation navigates to the same appliance.
     */
    override fun clickAction(): (View, isHighlighted: Boolean) -> Unit = { view, isHighlighted ->
        if (isHighlighted) {
            trackActionUC.execute(trackingKey, trackingContext)
        }
        val action = ApplianceDashDirections.toApplianceInformation(haId)
        view.findNavController().navigateWithOptions(action)
    }

    override fun visible(): Observable<Boolean> {
        // Only a Success whose result is not empty shows the entry. Any other result type hides
        // it, and so does a Success with an empty result: Success with an empty result gives
        // false.
        return getCalneTecUC.getCalneTec(haId).map { calneTecResult ->
            calneTecResult is CalneTecUseCase.CalneTecResult.Success &&
                    !calneTecResult.result.isEmpty()
        }
    }
}
