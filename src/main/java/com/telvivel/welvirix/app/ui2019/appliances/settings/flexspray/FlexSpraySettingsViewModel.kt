/*
 * Backs the FlexSpray custom settings screen for the single appliance given by haIdentifier. Each
 * of the four tile streams comes from createFlexSprayTileObservable. That method combines one
 * setting key's readability, writability, current value and icon into a FlexSprayTileData whose
 * tap handler writes the next valid enum member. The title, description and info-button streams
 * read feature-key texts, a feature toggle and an other-asset link. onInfoButtonClick sends that
 * link's URI to the notification action router.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayTileData
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayType
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import app.toggles.FeatureToggleChecker
import app.logging2.loggerOf
import app.otherasset.OtherAsset
import app.homeappliance.data.ApplianceConnectionReader
import app.homeappliance.data.ApplianceDescriptionReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueReader
import rx.Observable
import homeappliance.model.EnumValueDescription

class FlexSpraySettingsViewModel(
    application: Application,
    private val haIdentifier: String,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val isPropertyWritableUC: ApplianceStateReader,

    private val isPropertyReadableUC: ApplianceConnectionReader,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val hasPropertyUC: BooleanValueReader,
    private val propertyValueUC: ApplianceTypedReader,
    private val getPropertyEnumValueDescription: ApplianceDescriptionReader,
    private val actionManager: NotificationActionRouter,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : BaseViewModel(application), FlexSpraySettingsState {

    // Maps each value to its feature key icon, or null when there is no value
    private fun getFeatureKeyIconObservable(valueObservable: Observable<String?>) =
        valueObservable.switchMap { value ->
            value?.let {
                // switchMap drops the icon lookup for an earlier value when a new value arrives,
                // so a slow lookup for an old value cannot replace the icon for the current one.
                getFeatureKeyIconUC.executeRx(haIdentifier, value)
            } ?: Observable.just(null)
        }

    /**
     * hasPropertyUC is checked once, when the stream is created. A property that appears later is
     * not picked up until the tile stream is requested again.
     */
    private fun createFlexSprayTileObservable(key: String): Observable<FlexSprayTileData> =
        if (hasPropertyUC.getBoolean(haIdentifier, key)) {
            // distinctUntilChanged stops a repeated identical value from rebuilding the tile or
            // starting the icon lookup again.
            val valueObservable: Observable<String?> = propertyValueUC.observe(
                haIdentifier,
                key,
                String::class
            ).distinctUntilChanged()
            val visibleObservable = isPropertyReadableUC.observeConnection(haIdentifier, key)
                .asObservable()
                .distinctUntilChanged()
            val enabledObservable = isPropertyWritableUC.observeState(haIdentifier, key)
                .asObservable()
                .distinctUntilChanged()
            val iconObservable = getFeatureKeyIconObservable(valueObservable)
            // Emits nothing until all four sources have emitted at least once. The icon depends on
            // the value, so a value change can first give a tile with the new title and the old
            // icon, and then a second tile once the icon arrives.
            Observable.combineLatest(
                visibleObservable,
                enabledObservable,
                valueObservable,
                iconObservable
            ) { isVisible: Boolean, isEnabled: Boolean, value: String?, icon: Drawable? ->
                FlexSprayTileData(isVisible, isEnabled, formatValueTitle(value), icon) { _ ->
                    val valueDescription: EnumValueDescription? =
                        getPropertyEnumValueDescription.getDescription(haIdentifier, key)
                    // The enum description is fetched when the tile is tapped, not when the tile
                    // is built. The value compared below is the one captured in this emission.
                    if (valueDescription != null) {
                        // Cycle to the next allowed value
                        val options = valueDescription.validMembers
                        // If the current value is not one of the valid members, for example a null
                        // value, the tap writes nothing.
                        if (options.contains(value)) {
                            val currentIdx = options.indexOf(value)
                            // Wraps around the list: with members [A, B, C] and current value C,
                            // the index is (2 + 1) % 3 = 0, so A is written. With a single member,
                            // that same value is written back.
                            val newIdx = (currentIdx + 1) % options.size
                            changePropertyValueUC.writeValue(
                                haIdentifier,
                                key,
                                options[newIdx]
                            )
                        }
                    } else {
                        // The tap is ignored and only logged when no enum description is available
                        // for the key.
                        loggerOf(this).warn(
                            "Failed to change FlexSpray setting, because flexSprayValueDescription is not EnumValueDescription and is $valueDescription"
                        )
                    }
                }
            }
        } else {
            // An appliance without this setting gets one null tile, which completes at once.
            Observable.just<FlexSprayTileData>(null)
        }

    private fun formatValueTitle(value: String?): String? {
        // A null value gives a null title without calling the title use case.
        return value?.let { getFeatureKeyTitleUC.getTitle(haIdentifier, value) }
    }

    /**
     * The top row is the back zones and the bottom row the front zones, as FlexSprayView draws
     * them. Keep each key paired with its tile, or taps will change a different spray arm.
     */
    override fun observeTopLeftTile(): Observable<FlexSprayTileData> =
        createFlexSprayTileObservable("Dishcare.Dishwasher.Setting.FlexSpray.Custom.BackLeft")

    override fun observeTopRightTile(): Observable<FlexSprayTileData> =
        createFlexSprayTileObservable("Dishcare.Dishwasher.Setting.FlexSpray.Custom.BackRight")

    override fun observeBottomLeftTile(): Observable<FlexSprayTileData> =
        createFlexSprayTileObservable("Dishcare.Dishwasher.Setting.FlexSpray.Custom.FrontLeft")

    override fun observeBottomRightTile(): Observable<FlexSprayTileData> =
        createFlexSprayTileObservable("Dishcare.Dishwasher.Setting.FlexSpray.Custom.FrontRight")

    /**
     * Passes the tracking lookup straight through for this appliance.
     */
    fun getTrackingData(): Map<String, Any> =
        getApplianceTrackingContextDataUC.getTrackingData(haIdentifier)

    fun getSettingListTitle(): Observable<String> {
        // Uses the same feature key as the description. A missing title becomes an empty string,
        // so subscribers never receive null.
        return getFeatureKeyTitleUC.executeRx(
            haIdentifier,
            "Dishcare.Dishwasher.SettingList.FlexSpray.Custom"
        ).map { it.orEmpty() }
    }

    override fun description(): Observable<String> =
        getFeatureKeyDescriptionUC.executeRx4(
            haIdentifier,
            "Dishcare.Dishwasher.SettingList.FlexSpray.Custom"
        ).map { it.orEmpty() }

    /**
     * For example, type "Dishwasher" gives "Appliances.Dishwasher.Settings.CustomPowerControl". An
     * unknown type falls back to "Appliances.Appliance.Settings.CustomPowerControl".
     */
    fun getPowerControlPath(): String {
        val applianceType = getApplianceTypeUC.getApplianceType(haIdentifier) ?: "Appliance"
        return "Appliances.$applianceType.Settings.CustomPowerControl"
    }

    /**
     * Emits CUSTOM once and then completes, so the view never changes layout type.
     */
    override fun observeType(): Observable<FlexSprayType> = Observable.just(FlexSprayType.CUSTOM)

    /**
     * Shown only when the header toggle is on and at least one action-handler link asset exists.
     * If allTrue returns null, the button stays hidden.
     */
    override fun isInfoButtonVisible(): Observable<Boolean> =
        ObservableUtils.allTrue(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.CLS_HEADER_VIEW),
            getOtherAssetsUC.executeRx("Feature.Dishcare.Dishwasher.SettingList.FlexSpray.Custom.ActionHandlerLink")
                .map { it.isNotEmpty() }
        ) ?: Observable.just(false)

    /**
     * Shares its toggle with the info button, so the button cannot appear while the header is
     * hidden by that toggle.
     */
    override fun isHeaderVisible(): Observable<Boolean> =
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.CLS_HEADER_VIEW)

    /**
     * Since description() already turns null into an empty string, this is false exactly when the
     * description text is empty.
     */
    override fun isDescriptionVisible(): Observable<Boolean> =
        description().map { !it.isNullOrEmpty() }

    /**
     * Reads the link assets synchronously and uses only the first one. Nothing happens when there
     * are no assets or when the router reports it cannot handle the parsed URI.
     */
    override fun onInfoButtonClick() {
        val externalLinks: List<OtherAsset> =
            getOtherAssetsUC.execute("Feature.Dishcare.Dishwasher.SettingList.FlexSpray.Custom.ActionHandlerLink")
        if (externalLinks.isNotEmpty() && actionManager.canHandleUri(Uri.parse(externalLinks.first().data))) {
            actionManager.executeUri(Uri.parse(externalLinks.first().data))
        }
    }
}
