/*
 * Adapts an ApplianceTileProvider into an ApplianceTileVM. Every display property is forwarded
 * unchanged to the provider, and the view model adds the tap and long-press behaviour. A tap
 * navigates to the appliance dashboard for the model's identifier. A long press posts an
 * alert-dialog event on the event bus for removing the appliance, built from the model's appliance
 * information and the given account. clear() empties a private ObservableCache.
 */
package com.telvivel.welvirix.app.ui2019.appliances.tiles

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.net.Uri
import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.DeregisterHomeApplianceAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileAccessibilityData
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
// Aliased so the shared extension is used instead of the member NavController.navigate
import com.telvivel.welvirix.shared.navigation.navigate as navigateTo
import org.greenrobot.eventbus.EventBus
import rx.Observable

class BaseApplianceTileVM(
        private val homeApplianceModel: ApplianceModel,
        override val trackingAction: () -> Unit = {},
        private val applianceTileProvider: ApplianceTileProvider,
        private val eventBus: EventBus,
        private val account: Account?,
        override val accessibilityData: ApplianceTileAccessibilityData?
) : ApplianceTileVM {

    // Holds subscriptions so that clear() can unsubscribe all of them together.
    private val observableCache = ObservableCache()

    // Reads the appliance information when the long press happens, so the dialog uses the owner
    // and user list current at that moment. The result of isOwnedBy is passed on as
    // isAccountSuperUser, and a null account is handed to isOwnedBy as is. hasNormalUsers is true
    // when at least one user is not a super user. For example, users [super, normal] gives true,
    // while [super] or an empty list gives false.
    override val longClickAction: () -> Unit = {
        val applianceInformation = homeApplianceModel.applianceInformation
        val isFromOwner = applianceInformation.isOwnedBy(account)
        val hasNormalUsers = applianceInformation.users.filterNot{it.isSuperUser }.isNotEmpty()

        ShowAlertDialogEvent(
                DeregisterHomeApplianceAlertDialogData(
                        isAccountSuperUser = isFromOwner,
                        hasNormalUsers = hasNormalUsers,
                        applianceIdentifier = vib,
                        trackingAction = "Tap.RemoveAppliance",
                        tracingContext = homeApplianceModel.analyticsDataProvider.toAnalyticsMap(),
                        homeApplianceName = applianceInformation.name)
        ).also { eventBus.post(it) }
    }

    // Each display property is a getter that delegates to the provider on every read. No value is
    // stored here, so whatever the provider returns at the time of the read is passed through.
    override val title: Observable<String>
        get() = applianceTileProvider.title

    override val vib: String
        get() = applianceTileProvider.vib

    override val image: Observable<Uri>
        get() = applianceTileProvider.image

    override val backgroundColor: Observable<ColorAppValue>
        get() = applianceTileProvider.backgroundColor

    override val brandIconRes: Int
        get() = applianceTileProvider.brandIconRes

    override val primaryColor: Observable<ColorAppValue>
        get() = applianceTileProvider.primaryColor

    override val statusText: Observable<StringAppValue>
        get() = applianceTileProvider.statusText

    override val isSelectable: Boolean
        get() = applianceTileProvider.isSelectable


    override val overlayColor: Observable<ColorAppValue>
        get() = applianceTileProvider.overlayColor

    // The getter builds a new lambda on each read. The NavController is looked up from the clicked
    // view, so that view must sit inside a navigation host or the lookup throws. The identifier
    // comes from the model's appliance information at click time, not from vib.
    override val clickAction: (View) -> Unit
        get() = { view ->
            val directions =
                    NavGraphDirections.navigateToApplianceDash(homeApplianceModel.applianceInformation.identifier)
            val navController = Navigation.findNavController(view)
            navController.navigateWithOptions(directions)
        }

    override fun clear() {
        observableCache.unsubscribeAll()
    }
}
