/*
 * Turns one appliance's live state into Rx streams that a tile can render: title, image, colours
 * and status text. An error flag combines the service state with the operation-state property, and
 * both the status colour and the status text check it first, so an error outranks connection and
 * power state. Every stream-valued property is a getter, so each read builds a new chain, and most
 * chains drop repeats with distinctUntilChanged. When a feature toggle is on, connection state is
 * debounced on the injected scheduler, which defaults to the computation scheduler.
 */
package com.telvivel.welvirix.app.ui2019.appliances.tiles

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.net.Uri
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceBrandUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.powerstate.AppliancePowerState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState
import com.telvivel.welvirix.core.homeappliance.api.data.ServiceState
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import app.homeappliance.ConnectionStateSource
import app.homeappliance.HaBooleanSource
import app.homeappliance.ServiceStateSource
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

class ApplianceTileProviderImpl(
    private val haId: String,
    private val haImageProvider: ApplianceImageProvider,
    resourceHelperProvider: ResourceHelperProvider,
    private val appliancePowerState: AppliancePowerState,
    private val getApplianceAliasUC: GetApplianceAliasUC,
    private val getApplianceBrandUC: GetApplianceBrandUC,
    private val getApplianceConnectionStateUC: ConnectionStateSource,
    private val getApplianceServiceStateUC: ServiceStateSource,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val scheduler: Scheduler = Schedulers.computation()
) : ApplianceTileProvider {

    /**
     * Resolved once at construction and reused by every brand-icon lookup.
     */
    private val resourceHelper: ResourceHelper = resourceHelperProvider.resourceHelper

    /**
     * combineLatest emits only after both sources have emitted at least once. Then either signal
     * alone is enough: a service state that is not ERROR with an operation state of Error still
     * yields true.
     */
    private fun isInErrorState(): Observable<Boolean> {
        return Observable.combineLatest(
            getApplianceServiceStateUC.observeServiceState(haId).asObservable(),
            getPropertyValueUC.observe(haId, "BSH.Common.Status.OperationState", String::class)
        ) { serviceState, operationState ->
            return@combineLatest serviceState == ServiceState.ERROR || operationState == "BSH.Common.EnumType.OperationState.Error"
        }
    }

    /**
     * The toggle is read once, when the chain is built, not per emission. With debounce, a
     * CONNECTING then CONNECTED within 300 ms emits only CONNECTED. distinctUntilChanged applies
     * in both branches.
     */
    private fun connectionState(): Observable<ConnectionState> {
        val origin = getApplianceConnectionStateUC.observeConnectionState(vib)
            .asObservable()

        return if(isFeatureToggleEnabledUC.isEnabled(FeatureToggle.DEBOUNCE_CONNECTIONSTATE)) {
            origin.debounce(300, TimeUnit.MILLISECONDS, scheduler)
        } else {
            origin
        }.distinctUntilChanged()
    }

    override val title: Observable<String> get() = getApplianceAliasUC.observeAlias(haId).distinctUntilChanged()

    /**
     * The identifier is the same haId used by every lookup in this class.
     */
    override val vib: String get() = haId

    // A null image (no key visual downloaded) passes on, as the tile model's image is optional:
    // the tile, and with it the home's list, doesn't wait for one.
    @Suppress("UNCHECKED_CAST")
    override val image: Observable<Uri> get() = haImageProvider.getApplianceImage().distinctUntilChanged() as Observable<Uri>

    override val backgroundColor: Observable<ColorAppValue> get() =
        Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    /**
     * Brand and logo are looked up synchronously on each read, not observed.
     */
    override val brandIconRes: Int get() = resourceHelper.getBrandLogoRgbId(getApplianceBrandUC.getBrand(haId))

    /**
     * Waits for error, connection and power sources to each emit once before producing a colour.
     */
    override val primaryColor: Observable<ColorAppValue> get() =
        Observable.combineLatest(
            isInErrorState(),
            isApplianceConnectedUC.observeFlag(haId).asObservable(),
            appliancePowerState.isPoweredOn()
        ) { isError, isConnected, isOn ->

            val color = when {
                // Error wins even when the appliance is disconnected or off.
                isError -> R.attr.errorColor

                // A disconnected appliance gets the muted colour even when it reports powered on.
                // Only connected and on gives primaryColor.
                !isConnected -> R.attr.onSurfaceColor2

                isOn -> R.attr.primaryColor

                else -> R.attr.onSurfaceColor2
            }
            return@combineLatest ColorAppValueAttr(color)
        }.distinctUntilChanged() as Observable<ColorAppValue>

    /**
     * Emits only after all five sources have emitted. Branches are checked in order, so CONNECTED
     * and any other connection state fall through to the power checks.
     */
    override val statusText: Observable<StringAppValue> get() =
        Observable.combineLatest(
            isInErrorState(),
            connectionState(),
            appliancePowerState.isPoweredOn(),
            appliancePowerState.localizedPowerState(),
            getPropertyValueUC.observe(haId, "BSH.Common.Status.OperationState", String::class)
        ) { isError, connectionState, isOn, powerState, operationState ->

            when {
                // Takes precedence over connecting and disconnected text.
                isError -> StringAppValueRes(R.string.appliance_tile_error)

                connectionState == ConnectionState.CONNECTING -> StringAppValueRes(R.string.appliance_tile_connecting)

                connectionState == ConnectionState.DISCONNECTED -> StringAppValueRes(R.string.appliance_tile_disconnected)

                // Powered on: listed operation states show their title, any other state shows the
                // power text.
                isOn -> {
                    // These operation states show their title instead of the power state
                    if (operationState in listOf(
                            "BSH.Common.EnumType.OperationState.Finished",
                            "BSH.Common.EnumType.OperationState.Pause",
                            "BSH.Common.EnumType.OperationState.DelayedStart",
                            "BSH.Common.EnumType.OperationState.Run",
                            "BSH.Common.EnumType.OperationState.ActionRequired"
                        )
                    ) {
                        // The title is fetched synchronously inside the combiner on every
                        // emission. The non-null assertion holds because membership in the list
                        // rules out null.
                        val operationStateTitle = getFeatureKeyTitleUC.getTitle(
                            haId,
                            operationState!!
                        )
                        // If no title is found, the combiner's result for this emission is null.
                        operationStateTitle?.let { StringAppValuePlain(it) }
                    } else {
                        // A localized power state is preferred; the generic "on" text is used only
                        // when it is null. Example: Ready while on shows the power text.
                        powerState ?: StringAppValueRes(
                            R.string.appliance_tile_power_on
                        )
                    }
                }

                else -> {
                    // Off, or on but none of the above, shows the power text or the generic "off"
                    // string.
                    powerState ?: StringAppValueRes(
                        R.string.appliance_tile_power_off
                    )
                }
            }
        }.distinctUntilChanged() as Observable<StringAppValue>

    /**
     * A null answer from the demo check counts as false, so only an explicit true makes the tile
     * selectable.
     */
    override val isSelectable: Boolean get() = isDemoApplianceUC.isDemoAppliance(haId) ?: false

    /**
     * Passed through without distinctUntilChanged, unlike most other streams here.
     */
    override val overlayColor: Observable<ColorAppValue> get() = haImageProvider.getOverlayColor()

}
