/*
 * Provides the dash navigation entry that opens the coffee playlist screen for coffee makers. The
 * dash asks isVisibleFor to filter by appliance group and combines visible() and isEnabled from
 * live appliance values. When the card is tapped, it invokes the lambda from clickAction, which
 * optionally tracks the tap and then navigates using the appliance identifier held by the shared
 * model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

public class CoffeePlaylistNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel
) : DashNavigationItemVM {

    override val title: StringAppValue = StringAppValueRes(R.string.coffee_playlist_title)
    override val icon: StartIcon = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_coffeeplaylist_icon))
    override val trackingKey: String = "Tap.Appliance.CoffeePlaylist"

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.COFFEE_MAKER

    override fun clickAction(): (View, analyticsEnable: Boolean) -> Unit =
        { cardView, shouldTrackAnalytics ->
            if (shouldTrackAnalytics) {
                // Tracking runs before navigation, so the event is sent even if the navigation
                // call that follows throws.
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }
            val destinationDirection = ApplianceDashDirections.toCoffeePlaylist(
                haIdentifier = model.applianceInformation.identifier,
                cameFromDash = true,
            )
            Navigation.findNavController(cardView).navigateWithOptions(destinationDirection)
        }

    /**
     * Being a getter, each read builds a new chain, and switchMap drops the previous view model's
     * inner stream whenever a new one arrives. For a coffee maker the item is enabled if a program
     * is selected or the options list has entries. For example, no selected program but two
     * entries gives true. Any other view model, including null, gives false.
     */
    override val isEnabled: Observable<Boolean> get() = model.homeApplianceViewModelObservable
        .switchMap { viewModel ->
            when (viewModel) {
                is CoffeeMakerViewModel -> ObservableUtils.anyTrue(
                    model.applianceModel.observeValue<Any>("BSH.Common.Root.SelectedProgram").map { it != null },
                    viewModel.optionsViewModel.entryCount.map { it > 0 }
                )
                else -> Observable.just(false)
            }
        }

    /**
     * The item is shown only when playlist mode is available and a display name value is present,
     * and both conditions must hold at the same time.
     */
    override fun visible(): Observable<Boolean> = ObservableUtils.allTrue(
        model.applianceModel.observeAvailable(PLAYLIST_MODE),
        model.applianceModel.observeValue<String>(DISPLAY_NAME).map { it != null }
    )

    private companion object {
        const val PLAYLIST_MODE = "ConsumerProducts.CoffeeMaker.Setting.PlaylistMode"
        const val DISPLAY_NAME = "ConsumerProducts.CoffeeMaker.Option.DisplayName"
    }
}
