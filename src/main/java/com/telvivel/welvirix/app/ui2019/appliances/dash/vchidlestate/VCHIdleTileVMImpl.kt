/*
 * Builds the reactive state of a dashboard idle tile for a handstick vacuum cleaner: a label, an
 * optional info icon, a click action that opens a linked URI, runtime data per program, and
 * visibility. Each stream that depends on the appliance starts from the applianceId observable and
 * maps or switches on the current id. With switchMap, a new id replaces the inner streams. getData
 * combines three program streams (auto, eco and turbo). Each of those is a combineLatest of color,
 * name and remaining runtime, so no tile data is emitted until all nine inner sources have
 * produced a value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

import android.net.Uri
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.HaBooleanSource
import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIntegerUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.services.unit_conversion.UnitConversionFunctions
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ActionManagerProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.toggles.FeatureToggleChecker
import idletile.VchIdleTileData
import idletile.VchIdleTileProgramViewData
import rx.Observable

/**
 * Keeps no mutable state of its own and only combines the use cases passed to its constructor, so
 * each getter builds new observables on every call.
 */
internal class VCHIdleTileVMImpl(
        private val applianceId: Observable<String>,
        private val getFeatureKeyColorUC: FeatureIntegerUC,
        private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
        private val getPropertyValueUC: ApplianceTypedReader,
        private val getApplianceGroupUC: HomeApplianceGroupSource,
        private val isApplianceConnectedUC: HaBooleanSource,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val unitConverter: UnitConversionFunctions,
        private val getOtherAssetsUC: GetOtherAssetsUC,
        private val actionManagerProvider: ActionManagerProvider,
        private val vchColorMapper: ProgramColorSource
) : IdleTileState {
    override fun getLabel(): Observable<StringAppValue> =
        Observable.just(StringAppValueRes(R.string.vch_idle_tile_title))

    override fun getIcon(): Observable<DrawableAppValue>
        {
            val infoActionLink = getOtherAssetsUC
                    .executeRx("Feature.ConsumerProducts.VacuumCleanerHandstick.ProgramGroup.CleaningPrograms.ActionHandlerLink")
            val areProgramFeaturesEnabledObservable = isFeatureToggleEnabledUC
                    .observeToggle(FeatureToggle.VACUUM_CLEANER_HANDSTICK_PROGRAMSINFOBUTTON)

            // The icon shows only when the asset list for the link key is non-empty and the toggle
            // is on. For example, a non-empty list with the toggle off gives false, and the stream
            // then emits null for no icon.
            return Observable.combineLatest(
                    infoActionLink,
                    areProgramFeaturesEnabledObservable) { list, isEnabled -> list.isNotEmpty() && isEnabled }
                    .switchMap { infoButtonEnabled ->
                        if (infoButtonEnabled) {
                            // The icon is tinted with the theme's primaryColor attribute. The cast
                            // widens the type so that both switchMap branches share
                            // DrawableAppValue.
                            Observable.just(DrawableAppValueTinted(
                                    DrawableAppValueRes(R.drawable.information_small_icon),
                                    ColorAppValueAttr(R.attr.primaryColor))
                                    as DrawableAppValue)
                        } else {
                            Observable.just(null)
                        }
                    }

        }
    override fun getClickAction(): Observable<() -> Unit>
        {
            // Reads the same asset key as getIcon, so the click opens the link whose presence
            // enables the icon.
            val link = getOtherAssetsUC
                    .executeRx("Feature.ConsumerProducts.VacuumCleanerHandstick.ProgramGroup.CleaningPrograms.ActionHandlerLink")

            // Each asset list emission yields a new lambda. The lookup and URI handling run only
            // when the lambda is invoked, not when the list arrives.
            return link.map { otherAssets ->
                {
                    // The action manager is fetched at click time, not when the stream is
                    // subscribed.
                    val actionManager = actionManagerProvider.getActionManager()
                    // Only the first asset's data is used. With no assets the URI is parsed from
                    // an empty string, and the canHandleUri check below decides whether anything
                    // runs.
                    val linkUri = Uri.parse(if (otherAssets.isNotEmpty()) otherAssets.first().data else "")
                    if (actionManager.canHandleUri(linkUri)) {
                        actionManager.executeUri(linkUri)
                    }
                }
            }
        }

    override fun getData(): Observable<VchIdleTileData> {
        val auto = getRuntimeData(IdleTileKeys.AUTO_KEYS)
        val eco = getRuntimeData(IdleTileKeys.ECO_KEYS)
        val turbo = getRuntimeData(IdleTileKeys.TURBO_KEYS)

        // The constructor receives eco first, then auto, then turbo, which differs from the order
        // in which the streams are declared above.
        return Observable.combineLatest(auto, eco, turbo, { autoModel, ecoModel, turboModel -> VchIdleTileData(ecoModel, autoModel, turboModel) })
    }

    override fun getRuntimeData(idleTileKeys: IdleTileKeys): Observable<VchIdleTileProgramViewData> {
        val programTime = remainingRuntime(idleTileKeys.remainingRuntimeKey)
        val programName = programName2(idleTileKeys.programKey)
        val programColor = programColor(idleTileKeys.programKey)

        // Emits once color, name and runtime have each produced a value, and again whenever any
        // one of them changes.
        return Observable.combineLatest(
                programColor, programName, programTime,
                { color, name, runtime ->
                    VchIdleTileProgramViewData(
                            runtime,
                            name,
                            color
                    )
                }
        )
    }

    override fun isVisible(): Observable<Boolean> = applianceId.switchMap { id ->
        if (id != null) {
            // Combines four boolean sources: the multiuse handstick monitoring toggle, a group
            // check against VACUUM_CLEANER_HANDSTICK, the connected flag and the not-running
            // check.
            ObservableUtils.allTrue(
                    isFeatureToggleEnabledUC.observeToggle(FeatureToggle.MULTIUSE_HANDSTICK_MONITORING),
                    getApplianceGroupUC.observeHomeApplianceGroup(id)
                            .asObservableWithDefaults()
                            .map { it == HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK },
                    isApplianceConnectedUC.observeFlag(id).asObservableWithDefaults(),
                    isNotRunning()
            )
        } else Observable.just(false)
    }


    private fun isNotRunning(): Observable<Boolean> = applianceId.switchMap {
        if (it != null) {
            // A null operation state maps to false, so the tile stays hidden until a state has
            // been read. Any value other than the Run enum string maps to true.
            getPropertyValueUC.observe(it, "BSH.Common.Status.OperationState", String::class).map {
                it != null && it != "BSH.Common.EnumType.OperationState.Run"
            }
        } else false.toObservable()
    }

    private fun programColor(programKey: String): Observable<ColorAppValue> =
            applianceId.map { id ->
                (if (id != null) {
                    // The integer from feature data takes precedence over the program color
                    // mapper. This call runs synchronously inside map, so a new color is computed
                    // only when the id emits again.
                    val featureValue = getFeatureKeyColorUC.execute(id, programKey)
                    if (featureValue != null) {
                        ColorAppValuePlain(featureValue)
                    } else {
                        // If the mapper also gives null, or there is no id, the elvis below falls
                        // back to the disabled onPrimary color attribute.
                        vchColorMapper.colorForProgram(programKey)
                    }
                } else null)
                        ?: ColorAppValueAttr(R.attr.onPrimaryColorDisabled)
            }

    private fun programName2(programKey: String): Observable<String?> =
            applianceId.switchMap { id ->
                if (id != null) {
                    // switchMap drops the title stream of the previous id when a new id arrives.
                    getFeatureKeyTitleUC.executeRx(id, programKey)
                } else Observable.just(null)
            }


    private fun remainingRuntime(programKey: String): Observable<StringAppValue> =
            applianceId.switchMap { appId ->
                if (appId != null) {
                    // Reads the property named by the key as an Int number of seconds. A null
                    // value shows the not-available string.
                    getPropertyValueUC.observe(appId, programKey, Int::class)
                            .map {
                                if (it != null) {
                                    val inSeconds = it
                                    val inMinutes =  if(inSeconds < 60) 60 else inSeconds //sanity check if remainingRuntime is too low like 1 seconds
                                    // For example, 30 is raised to 60 before conversion, while 300
                                    // passes through unchanged. The converted minutes are
                                    // truncated to Int and shown as plain text.
                                    val programTimeValue = unitConverter.toWholeMinutes(inMinutes.toDouble()).toInt().toString()
                                    StringAppValuePlain(programTimeValue)
                                } else StringAppValueRes(R.string.appliances_value_not_available)
                            }
                } else Observable.just(StringAppValueRes(R.string.appliances_value_not_available))
            }
}
