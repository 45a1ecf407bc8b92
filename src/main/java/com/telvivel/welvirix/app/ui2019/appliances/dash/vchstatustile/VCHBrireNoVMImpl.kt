/*
 * Builds the reactive state of a dashboard status tile for a handstick vacuum cleaner: whether it
 * is visible, its label, its icon, its click action and the data it shows while charging or
 * running. Nearly every stream starts from applianceId through switchMap, so a new id drops the
 * streams of the old one, and a null id yields false, null or a disabled colour. The operation
 * state and battery charging state keys read through getPropertyValueUC decide which content
 * applies, and getSecondaryData chooses between the charging data (getPrimaryData) and the running
 * data (getTertiaryData). Each private helper returns a new Observable on every call, so getIcon,
 * getSecondaryData and isVisible each subscribe to the appliance state separately.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile

import android.net.Uri
import app.appvalues.toPlainString
import app.homeappliance.HaBooleanSource
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceTypedReader
import app.otherasset.OtherAsset
import brireno.VCHBrireNoData as BrireNoData
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIntegerUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.homeappliance.usecases.PercentFormatter
import com.telvivel.welvirix.app.homeappliance.usecases.TimeSpanFormatter
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.ProgramColorSource
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ActionManagerProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import homeappliance.model.Program
import rx.Observable
import rx.functions.Func2
import rx.functions.Func3
import rx.functions.Func4

/**
 * applianceId is the input that drives the tile; the other constructor arguments are readers,
 * formatters and providers that are queried per appliance id.
 */
internal class VCHBrireNoVMImpl(
    private val applianceId: Observable<String?>,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val formatTimeUC: TimeSpanFormatter,
    private val formatPercentUC: PercentFormatter,
    private val featureToggleEnabledUC: FeatureToggleChecker,
    private val getFeatureKeyColorUC: FeatureIntegerUC,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val actionManagerProvider: ActionManagerProvider,
    private val vchColorMapper: ProgramColorSource
) : BrireNoState {

    /**
     * Emits true only while the charging state equals the Charging enum value; any other value,
     * including null, gives false.
     */
    private fun isCharging2(): Observable<Boolean> {
        return applianceId.switchMap {
            if (it != null) {
                getPropertyValueUC.observe(
                    it,
                    "BSH.Common.Status.BatteryChargingState",
                    String::class
                ).map { state ->
                    state == "BSH.Common.EnumType.BatteryChargingState.Charging"
                }
            } else {
                false.toObservable()
            }
        }
    }

    /**
     * Emits true only for the Run operation state, so paused or finished programs count as not
     * running.
     */
    private fun isRunning2(): Observable<Boolean> {
        return applianceId.switchMap {
            if (it != null) {
                getPropertyValueUC.observe(
                    it,
                    "BSH.Common.Status.OperationState",
                    String::class
                ).map { state ->
                    state == "BSH.Common.EnumType.OperationState.Run"
                }
            } else {
                false.toObservable()
            }
        }
    }

    /**
     * Maps the active program to its key; a null program value gives a null key, which later turns
     * the running title to null and the running colour to disabled.
     */
    private fun activeProgramKey(): Observable<String?> {
        return applianceId.switchMap {
            if (it != null) {
                getPropertyValueUC.observe(it, "BSH.Common.Root.ActiveProgram", Program::class)
                    .map { value -> value?.key }
            } else {
                Observable.just(null)
            }
        }
    }

    private fun remainingRuntime(): Observable<Int?> {
        return applianceId.switchMap {
            if (it != null) {
                getPropertyValueUC.observe(it, "BSH.Common.Option.RemainingRuntime", Int::class)
            } else {
                Observable.just(null)
            }
        }
    }

    private fun batteryLevel2(): Observable<Double?> {
        return applianceId.switchMap {
            if (it != null) {
                getPropertyValueUC.observe(it, "BSH.Common.Status.BatteryLevel", Double::class)
            } else {
                Observable.just(null)
            }
        }
    }

    /**
     * Only exactly 100.0 picks the fully charged title: 99.5 or a null level both give the
     * charging title, so this never emits null despite its type.
     */
    private fun chargingTitle(): Observable<StringAppValue?> {
        return batteryLevel2().map {
            val titleRes =
                if (it == 100.0) R.string.vch_fully_charged_status_tile_title else R.string.vch_charging_status_tile_title
            StringAppValueRes(titleRes)
        }
    }

    private fun chargingDescription(): Observable<StringAppValue> {
        return Observable.just(StringAppValueRes(R.string.vch_charging_status_tile_description))
    }

    /**
     * batteryLevel2 switches on applianceId itself, so a new id restarts both layers; a null
     * result from formatPercent is emitted as null.
     */
    private fun chargingValue(): Observable<StringAppValue?> {
        return applianceId.switchMap {
            if (it != null) {
                batteryLevel2().map { batteryLevel ->
                    formatPercentUC.formatPercent(it, batteryLevel)?.let { result ->
                        result.toPlainString()
                    }
                }
            } else {
                Observable.just(null)
            }
        }
    }

    /**
     * Two nested switchMaps: a new appliance id or a new active program key cancels the pending
     * title lookup, so a stale title for an earlier program is not emitted.
     */
    private fun runningTitle(): Observable<StringAppValue?> {
        return applianceId.switchMap {
            if (it != null) {
                activeProgramKey().switchMap { key ->
                    if (key != null) {
                        getFeatureKeyTitleUC.executeRx(it, key).map { title ->
                            title?.let { result ->
                                result.toPlainString()
                            }
                        }
                    } else {
                        Observable.just(null)
                    }
                }
            } else {
                Observable.just(null)
            }
        }
    }

    private fun runningDescription(): Observable<StringAppValue> {
        return Observable.just(StringAppValueRes(R.string.vch_running_status_tile_description))
    }

    /**
     * combineLatest waits until both remainingRuntime and applianceId have emitted; since
     * remainingRuntime also follows applianceId, a new id can produce two emissions.
     */
    private fun runningValue(): Observable<StringAppValue> {
        return Observable.combineLatest(
            remainingRuntime(),
            applianceId,
            Func2<Int?, String?, StringAppValue> { time, appliance ->
                if (appliance != null) {
                    // Remaining runtimes below 60 are shown as 60.
                    val value = if (time != null && time < 60) 60 else time
                    // For example, 45 seconds is formatted as 60 and 3600 passes unchanged; a null
                    // time is still passed to the formatter, and a null result falls back to the
                    // not-available text.
                    val formatted = formatTimeUC.formatTimeSpan(appliance, value, true)

                    formatted?.let { result -> result.toPlainString() }
                        ?: StringAppValueRes(R.string.appliances_value_not_available)
                } else {
                    StringAppValueRes(R.string.appliances_value_not_available)
                }
            })
    }

    /**
     * Uses map rather than switchMap because execute returns the colour directly; the feature
     * colour wins, then the charging colour resource.
     */
    private fun chargingBackgroundColor(): Observable<ColorAppValue> {
        return applianceId.map {
            if (it != null) {
                val color = getFeatureKeyColorUC.execute(
                    it,
                    "BSH.Common.EnumType.BatteryChargingState.Charging"
                )

                if (color != null) {
                    ColorAppValuePlain(color)
                } else {
                    ColorAppValueRes(R.color.vch_charging)
                }
            } else {
                ColorAppValueAttr(R.attr.onPrimaryColorDisabled)
            }
        }
    }

    /**
     * The program's own feature colour wins; without it, vchColorMapper supplies a colour by
     * program key, and a missing id or program gives the disabled attribute.
     */
    private fun runningBackgroundColor(): Observable<ColorAppValue> {
        return Observable.combineLatest(
            applianceId,
            activeProgramKey(),
            Func2<String?, String?, ColorAppValue> { appliance, program ->
                if (appliance != null && program != null) {
                    val color = getFeatureKeyColorUC.execute(appliance, program)

                    if (color != null) {
                        ColorAppValuePlain(color)
                    } else {
                        vchColorMapper.colorForProgram(program)
                    }
                } else {
                    ColorAppValueAttr(R.attr.onPrimaryColorDisabled)
                }
            })
    }

    /**
     * A single fixed emission; the label does not depend on the appliance.
     */
    override fun getLabel(): Observable<StringAppValue> {
        return Observable.just(StringAppValueRes(R.string.vch_status_tile_title))
    }

    /**
     * Each asset list emitted becomes a new click lambda; the action manager is fetched when the
     * lambda runs, not when the list arrives.
     */
    override fun getClickAction(): Observable<() -> Unit> {
        return getOtherAssetsUC.executeRx("Feature.ConsumerProducts.VacuumCleanerHandstick.ProgramGroup.CleaningPrograms.ActionHandlerLink")
            .map { actionUris ->
                { ->
                    val actionRouter = actionManagerProvider.getActionManager()
                    // Only the first asset's data is used; with an empty list an empty string is
                    // parsed instead.
                    val actionUri = if (actionUris.isNotEmpty()) actionUris.first().data else ""
                    val uri = Uri.parse(actionUri)

                    // The uri is executed only when the action manager reports it can handle it;
                    // otherwise the click does nothing.
                    if (actionRouter.canHandleUri(uri)) {
                        actionRouter.executeUri(uri)
                    }
                }
            }
    }

    /**
     * The info icon appears only while the appliance is running (charging alone does not count),
     * at least one action asset exists and the program info toggle is on.
     */
    override fun getIcon(): Observable<DrawableAppValue?> {
        val isRunning = isRunning2()
        val hasAssetUri =
            getOtherAssetsUC.executeRx("Feature.ConsumerProducts.VacuumCleanerHandstick.ProgramGroup.CleaningPrograms.ActionHandlerLink")
        val isIconEnabled =
            featureToggleEnabledUC.observeToggle(FeatureToggle.VACUUM_CLEANER_HANDSTICK_PROGRAMSINFOBUTTON)

        val shouldShowActionIcon =
            Observable.combineLatest(
                isRunning,
                hasAssetUri,
                isIconEnabled,
                Func3<Boolean, List<OtherAsset>, Boolean, Boolean> { isRunning1, actionUris, enabled ->
                    isRunning1 && actionUris.isNotEmpty() && enabled
                }
            )

        // Emits null whenever any of the three conditions is false, which hides the icon.
        return shouldShowActionIcon.switchMap {
            if (it) {
                val infoIcon =
                    DrawableAppValueTinted(DrawableAppValueRes(R.drawable.information_small_icon), ColorAppValueAttr(R.attr.primaryColor))

                infoIcon.toObservable()
            } else {
                Observable.just(null)
            }
        }
    }

    /**
     * combineLatest builds an inner Observable per state change and switchMap subscribes to the
     * latest one, so switching from charging to running drops the charging data stream.
     */
    override fun getSecondaryData(): Observable<BrireNoData?> {
        return Observable.combineLatest(
            isRunning2(),
            isCharging2(),
            Func2<Boolean, Boolean, Observable<BrireNoData?>>
            { running, charging ->
                if (charging) {
                    getPrimaryData()
                } else if (running) {
                    getTertiaryData()
                } else {
                    Observable.just(null)
                }
            }).switchMap {
            it
        }
    }

    /**
     * The combiner takes title, description, value and background but passes them to BrireNoData
     * as title, value, background, description.
     */
    override fun getPrimaryData(): Observable<BrireNoData?> {
        return Observable.combineLatest(
            chargingTitle(),
            chargingDescription(),
            chargingValue(),
            chargingBackgroundColor(),
            Func4<StringAppValue?, StringAppValue, StringAppValue?, ColorAppValue, BrireNoData?> { title, description, value, background ->
                BrireNoData(title, value, background, description)
            }
        )
    }

    /**
     * Same argument reordering as getPrimaryData; nothing is emitted until all four running
     * streams have emitted at least once.
     */
    override fun getTertiaryData(): Observable<BrireNoData?> {
        return Observable.combineLatest(
            runningTitle(),
            runningDescription(),
            runningValue(),
            runningBackgroundColor(),
            Func4<StringAppValue?, StringAppValue, StringAppValue, ColorAppValue, BrireNoData?> { title, description, value, background ->
                BrireNoData(title, value, background, description)
            })
    }

    /**
     * A null id gives false at once; otherwise the tile depends on four streams that must all be
     * true.
     */
    override fun isVisible(): Observable<Boolean> {
        return applianceId.switchMap {
            if (it != null) {
                val multiUseToggleFlag =
                    featureToggleEnabledUC.observeToggle(FeatureToggle.MULTIUSE_HANDSTICK_MONITORING)

                // Only the VACUUM_CLEANER_HANDSTICK group counts; any other group keeps the tile
                // hidden.
                val isVacuumCleanerHandstick =
                    getApplianceGroupUC.observeHomeApplianceGroup(it).asObservableWithDefaults()
                        .map { group -> group == HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK }

                val isConnected = isApplianceConnectedUC.observeFlag(it).asObservableWithDefaults()

                // Either charging or running is enough, so the tile also stays visible while the
                // appliance charges.
                val isRunning =
                    ObservableUtils.anyTrue(
                        isCharging2(),
                        isRunning2()
                    )

                // Requires the multi-use monitoring toggle, the handstick group, a connected
                // appliance and activity to be true together.
                ObservableUtils.allTrue(
                    multiUseToggleFlag,
                    isVacuumCleanerHandstick,
                    isConnected,
                    isRunning
                )
            } else {
                Observable.just(false)
            }
        }
    }
}
