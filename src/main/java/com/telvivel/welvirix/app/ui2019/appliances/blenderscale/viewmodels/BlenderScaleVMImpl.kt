/*
 * Runs a blender scale screen for one appliance. On construction it checks whether the weighing
 * program is active and starts it if not. Only after that succeeds does it wire the bindings and
 * clear the loading flag. Program option streams (current value, reference ingredient) are
 * combined with capacity, unit and the local target weight and pushed into scaleVM as
 * ScaleProperties, while separate observables feed the view's text, colour, label and visibility.
 * The target weight lives in a subject shared with the slider dialog, and both dialog view models
 * are kept so closeScaleView can close them before posting the close event.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels

import analytics.AnalyticsDataProvider
import android.app.Application
import app.appliance.control.FlagSource
import app.appliance.control.SettingWriter
import homeappliance.model.Program
import app.homeappliance.data.ApplianceDescriptionReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OptionControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderControlDialogViewModel2
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ProgramStartUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.BlenderScaleFragmentArgs
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.ScaleViewState
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models.ReferenceIngredientUnit
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetBlenderCapacityUC
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetScaleReferenceIngredientUnitUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.homeappliance.HaBooleanSource
import app.events.EventBus
import app.eventbus2.EventPublisher
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.flow.distinctUntilChanged
import app.logging2.loggerOf
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import programdata.TypedOptionSource
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import app.scale.ScaleProperties
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.appliance.control.StateSource
import app.ingredientunit.IngredientUnitLabelProvider
import app.properties.ValueProperty

/**
 * Resolves the slider dialog through KoinComponent.get, while the list dialog is constructed
 * directly. Every subscription started here observes and subscribes on computationScheduler, which
 * defaults to Schedulers.computation() but can be replaced through the constructor.
 */
class BlenderScaleVMImpl(
    application: Application,
    arguments: BlenderScaleFragmentArgs,
    private val scaleVM: ScaleViewModel,
    private val sendProgramWithOptionsUC: ProgramStartUseCase,
    private val getProgramOptionValueUC: TypedOptionSource,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getBlenderCapacityUC: GetBlenderCapacityUC,
    private val getScaleReferenceIngredientUnitUC: GetScaleReferenceIngredientUnitUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val blenderUnitValueMapper: IngredientUnitLabelProvider,
    private val getPropertyEnumValueDescriptionUC: ApplianceDescriptionReader,
    private val postEventUC: EventPublisher,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val isCommandAvailableUC: FlagSource,
    private val isCommandExecutableUC: StateSource,
    private val executeCommandUC: SettingWriter,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val computationScheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application),
    ScaleView2,
    KoinComponent {

    // Used as the key for every read, write, command and tracking call in this class.
    private val applianceId = arguments.haIdentifier

    /**
     * The view model of the target value control dialog.
     */
    private var controlDialogVM: SliderControlDialogViewModel2? = null

    /**
     * The view model of the dialog that lists the selectable reference ingredients.
     */
    private var referenceIngredientVM: OptionControlDialogViewModel<String>? = null

    // Null means no target weight is set. observeLabel picks "set" or "edit" from it. The
    // subject itself is handed to the slider dialog.
    private val targetValue = BehaviorSubject.create<Int?>(null as Int?)

    // Starts true and is only set to false in onWeighingProgramSelectionSuccess, so if starting
    // the program fails it stays true. It drives observeProgress and gates observeTareEnabled and
    // observeVisibility.
    private val loadingState = BehaviorSubject.create(true)

    /***
     * The event emitter to notify that the Blender Scale View should be closed
     */
    private val closeScaleViewEvent = EventBus.create<Unit>()

    // Runs after the fields above are initialized, which matters because the else branch calls
    // initializeBindings synchronously. The getters below have no backing fields and build their
    // streams on first access.
    init {
        // A one-shot read: the program is started with an empty option map only if the active
        // program is not the weighing program right now.
        if (!isWeighingProgramActive()) {
            // Start the "Weighing" program if it is not active yet
            bindings.subscribeBindingOn(
                sendProgramWithOptionsUC.startProgram(
                    applianceId, WEIGHING_PROGRAM,
                    mapOf()
                )
                    .doOnError { ex -> onWeighingProgramSelectionFail(ex) }
                    .doOnCompleted { onWeighingProgramSelectionSuccess() }
                    .toSingleDefault(Unit)
                    .toObservable(),
                { },
                computationScheduler,
                computationScheduler
            )
        } else {
            // The program is already running, so bindings start synchronously inside the
            // constructor.
            onWeighingProgramSelectionSuccess()
        }
    }

    // Writes the chosen enum key straight to the appliance and closes the list dialog. The new
    // selection reaches the UI only through the referenceIngredient stream, not through local
    // state.
    private fun setReferenceIngredient(enumValueKey: String) {
        changePropertyValueUC.writeValue(
            applianceId, REFERENCE_INGREDIENT_OPTION,
            enumValueKey
        )
        referenceIngredientVM?.close()
    }

    private val currentValue: Observable<Int?>
        get() = observableCache.cache("BlenderScaleVMImpl.getCurrentValue") {
            // Reads the current scale reading as an Int option of the weighing program, cached
            // under a fixed key so repeated access reuses one stream.
            getProgramOptionValueUC.observeTypedOption(
                applianceId, WEIGHING_PROGRAM,
                CURRENT_VALUE_OPTION, Int::class
            ).asObservableWithDefaults()
        }

    /**
     * Current set ingredient value
     */
    private val referenceIngredient: Observable<String?>
        get() = observableCache.cache("BlenderScaleVMImpl.getReferenceIngredient") {
            getProgramOptionValueUC.observeTypedOption(
                applianceId, WEIGHING_PROGRAM,
                REFERENCE_INGREDIENT_OPTION, String::class
            ).asObservableWithDefaults()
        }

    /**
     * Current set units for ingredient
     */
    private val referenceIngredientUnit: Observable<ReferenceIngredientUnit>
        get() = observableCache.cache("BlenderScaleVMImpl.getReferenceIngredientUnit") {
            // Yields the unit that unitText turns into a display label.
            getScaleReferenceIngredientUnitUC.executeRx(
                applianceId
            )
        }

    /**
     * The units text in form of ml, g
     */
    private val unitText: Observable<String>
        get() = observableCache.cache("BlenderScaleVMImpl.getUnitText") {
            // switchMap follows only the label stream of the latest unit, and distinctUntilChanged
            // drops repeated labels.
            referenceIngredientUnit
                .switchMap<String>{ unit ->
                    blenderUnitValueMapper.observeUnitLabel(
                        unit
                    )
                }
                .distinctUntilChanged()
        }

    /**
     * Initializes the property bindings.
     */
    private fun initializeBindings() {
        // combineLatest emits only after capacity, current value, target and unit text have each
        // emitted once, then recomputes whenever any of them changes, including target edits made
        // through the slider dialog.
        bindings.subscribeBindingOn(
            Observable.combineLatest(
                getBlenderCapacityUC.executeRx(applianceId),
                currentValue,
                targetValue,
                unitText
            ) { capacity: Int?, currentValue: Int?, targetValue: Int?, unitText: String? ->
                onValuesChange(
                    capacity,
                    currentValue,
                    targetValue,
                    unitText
                )
            },
            { },
            computationScheduler,
            computationScheduler
        )
        // Close the view as soon as the scale should no longer be visible
        bindings.subscribeBindingOn(
            shouldBlenderScaleBeVisible(),
            { isVisible: Boolean ->
                if (!isVisible) {
                    // Visibility turning false closes both dialogs and the view. This happens on
                    // disconnect or when the weighing program stops being active.
                    closeScaleView()
                }
            },
            computationScheduler,
            computationScheduler
        )
    }

    // A synchronous snapshot; a missing active program counts as not weighing.
    private fun isWeighingProgramActive(): Boolean {
        val activeProgram = getPropertyValueUC
            .get(applianceId,
                SETTING_ACTIVE_PROGRAM, Program::class)
        return WEIGHING_PROGRAM == activeProgram?.key
    }

    // The reactive counterpart of isWeighingProgramActive; distinctUntilChanged keeps repeated
    // program updates from re-emitting the same Boolean.
    private fun isWeighingProgramActiveRx(): Observable<Boolean> {
        return getPropertyValueUC
            .observe(applianceId,
                SETTING_ACTIVE_PROGRAM, Program::class)
            .map { activeProgram: Program? -> WEIGHING_PROGRAM == activeProgram?.key }
            .distinctUntilChanged()
    }

    private fun onValuesChange(
        capacity: Int?,
        currentValue: Int?,
        targetValue: Int?,
        unitText: String?
    ) {
        // Without a capacity nothing is submitted. A missing reading becomes 0, for example
        // capacity 2000, current null, target 500, unit "g" gives ScaleProperties(2000, 0, 500,
        // "g"). The target stays nullable.
        if (capacity != null) {
            scaleVM.submitProperties(
                ScaleProperties(
                    capacity,
                    currentValue ?: 0,
                    targetValue, unitText
                )
            )
        }
    }

    // Logged at info level. Bindings are never initialized on this path and the loading flag stays
    // true; only the close event is posted.
    private fun onWeighingProgramSelectionFail(throwable: Throwable) {
        loggerOf(this).info(
            "Cannot select the 'ConsumerProducts.Common.Program.Weighing' program on " +
                "the appliance with ID '$applianceId'", throwable
        )
        // Cannot select 'Weighing' program => close the page
        closeScaleViewEvent.post(this)
    }

    // Bindings start before loading is cleared, so the controls gated on isLoading appear only
    // once the streams are wired.
    private fun onWeighingProgramSelectionSuccess() {
        initializeBindings()
        loadingState.onNext(false)
    }

    /**
     * The property which determines if the Blender Scale dialog should be visible or not.
     * Only if the device is connected and the "Weighing" program is active, the dialog should be visible,
     * otherwise it should be closed.
     */
    private fun shouldBlenderScaleBeVisible(): Observable<Boolean> = observableCache.cache("BlenderScaleVMImpl.shouldBlenderScaleBeVisible") {
        // Connection flag, deduplicated before combining.
        val isConnectedRx: Observable<Boolean> =
            isApplianceConnectedUC.observeFlag(applianceId).distinctUntilChanged().asObservableWithDefaults()

        // True only while the appliance is connected and the weighing program is active. Either
        // one turning false yields false.
        and(isConnectedRx, isWeighingProgramActiveRx())
            .distinctUntilChanged()
    }

    /**
     * Executes the Tara command on the appliance with the current [applianceId].
     */
    private fun executeTara(): Observable<Nothing>? {
        // The command is sent synchronously whenever the secondary action runs. A false result is
        // only logged, and the method returns null in every case.
        val taraExecuted = executeCommandUC.writeSetting(applianceId,
            TARA_COMMAND, true)
        if (!taraExecuted) {
            loggerOf(this).error(
                ("Could not execute the 'ConsumerProducts.Common.Command.Tara' command " +
                    "for the appliance with ID '$applianceId'")
            )
        }
        return null
    }

    /**
     * Opens the target value control dialog via the event bus.
     */
    private fun openControlDialog() {
        // A new slider view model is resolved on every call. It receives the applianceId and the
        // targetValue subject, and the field keeps only the latest one so closeScaleView can close
        // it.
        val vm = get<SliderControlDialogViewModel2>(null) {
            parametersOf(
                applianceId, targetValue
            )
        }
        controlDialogVM = vm
        // Showing the dialog is delegated to whoever handles ShowControlDialogEvent.
        postEventUC.publish(ShowControlDialogEvent(vm))
    }

    /**
     * Closes the open dialogs and the Blender Scale view.
     */
    private fun closeScaleView() {
        // close the reference ingredient dialog
        referenceIngredientVM?.close()
        // Either dialog may never have been opened, hence the safe calls.
        controlDialogVM?.close()
        // close the Blender Scale view
        closeScaleViewEvent.post(this)
    }

    private fun createReferenceIngredientVM(): OptionControlDialogViewModel<String> {
        // Title and description are streams keyed by the reference ingredient option.
        val title = getFeatureKeyTitleUC.executeRx(applianceId,
            REFERENCE_INGREDIENT_OPTION
        )
        val description = getFeatureKeyDescriptionUC.executeRx4(applianceId,
            REFERENCE_INGREDIENT_OPTION
        )
        // Maps each option key to its title text; a null key maps to null.
        val convertKeyToString =
            { aString: String? -> aString?.let { getFeatureKeyTitleUC.getTitle(applianceId, aString) } }
        // The selectable ingredients are the enum's valid members. A missing description gives an
        // empty list, so the dialog shows no options.
        val ingredientOptions =
            getPropertyEnumValueDescriptionUC.getDescription(
                applianceId,
                REFERENCE_INGREDIENT_OPTION
            )
                ?.validMembers
                ?: listOf()
        // Receives the live referenceIngredient stream and ::setReferenceIngredient, so a choice
        // is written to the appliance and read back from it.
        return ListControlDialogViewModel2<String>(
            resourceHelperProvider.getResourceHelper(),
            eventBusProvider.getEventBus(),
            isFeatureToggleEnabledUC,
            title,
            description,
            ValueProperty(
                ingredientOptions
            ),
            convertKeyToString,
            null,
            null,
            referenceIngredient,
            ::setReferenceIngredient,
            null,
            false
        )
    }

    // The display is capped at "9999". For example, 12000 with "g" shows "9999 g", 12000 with no
    // unit shows "9999", 250 with "ml" shows "250 ml", and a null reading shows an empty string.
    // Exactly 9999 is not above the limit and shows as-is.
    override fun observeUnitText(): Observable<String> =
        Observable.combineLatest(
            currentValue,
            unitText
        ) { currentValue: Int?, unitText: String? ->
            when {
                // The scale displays at most 9999
                currentValue != null && currentValue > SCALE_MAX_INTERNAL_VALUE && unitText != null ->
                    "$SCALE_MAX_DISPLAY_VALUE $unitText"
                currentValue != null && currentValue > SCALE_MAX_INTERNAL_VALUE ->
                    SCALE_MAX_DISPLAY_VALUE
                currentValue != null && unitText != null ->
                    "$currentValue $unitText"
                currentValue != null ->
                    currentValue.toString()
                else -> ""
            }
        }.distinctUntilChanged()

    // Enabled only once loading is done and a reference ingredient title is present.
    override fun observeTareEnabled(): Observable<Boolean> =
        and(
            isLoading.negate(),
            selectedReferenceIngredient.isNotNullValue().distinctUntilChanged()
        )
            .distinctUntilChanged()

    // A new source is built on every access. Its action opens the target dialog and returns null,
    // and its state follows shouldBlenderScaleBeVisible.
    override val primaryAction: PresenceStateSource
        get() = ObservableStateSource(
            {
                openControlDialog()
                null
            },
            shouldBlenderScaleBeVisible()
        )

    // Re-evaluated on every target change, including those pushed by the slider dialog.
    override fun observeLabel(): Observable<StringAppValue> =
        targetValue.map { targetValue ->
            StringAppValueRes(
                if (targetValue != null) R.string.scale_target_value_button_edit_target_weight_text
                else R.string.scale_target_value_button_set_target_weight_text
            )
        }

    override fun observeViewState(): Observable<ScaleViewState> {
        return scaleVM.getViewState()
    }

    // The tracking map is fetched again on every toAnalyticsMap call rather than captured once.
    override val viewModel: AnalyticsDataProvider?
        get() = object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> =
                getApplianceTrackingContextDataUC.getTrackingData(applianceId)
        }

    // Emits Unit for every close event, whether posted after a failed program start or by
    // closeScaleView.
    override fun observeTaraEvent(): Observable<Unit> =
        closeScaleViewEvent.observable.map { Unit }

    // Builds a key such as "Appliances.Blender.Scale" for type "Blender", or
    // "Appliances.Appliance.Scale" when the type is unknown.
    override val title: String get() {
        val applianceType = getApplianceTypeUC.getApplianceType(applianceId) ?: "Appliance"
        return "Appliances.$applianceType.Scale"
    }

    private val isLoading: Observable<Boolean>
        get() = loadingState

    override fun observeProgress(): Observable<Boolean> = isLoading

    // The action runs executeTara. Its state follows whether the command is currently executable
    // for this appliance.
    override val secondaryAction: PresenceStateSource
        get() = ObservableStateSource(
            { executeTara() },
            isCommandExecutableUC.observeState(applianceId,
                TARA_COMMAND).distinctUntilChanged().asObservableWithDefaults()
        )

    // The list dialog view model is created on first use and then reused, unlike the slider
    // dialog, which is rebuilt on each open. A show event is published on every call.
    override fun tara() {
        val vm = referenceIngredientVM ?: createReferenceIngredientVM().also { referenceIngredientVM = it }
        postEventUC.publish(ShowControlDialogEvent(vm))
    }

    // A null title becomes StringAppValueEmpty.
    override fun observeTitle(): Observable<StringAppValue> =
        getFeatureKeyTitleUC.executeRx(applianceId,
            TARA_COMMAND
        )
            .map { aStringValue: String? ->
                if (aStringValue != null) StringAppValuePlain(aStringValue)
                else StringAppValueEmpty
            }
            .distinctUntilChanged()

    override fun observeColor(): Observable<ColorAppValue> =
        Observable.combineLatest(
            targetValue,
            currentValue
        ) { targetValue: Int?, currentValue: Int? ->
            when {
                // Highlights once the reading reaches the target. For example, target 500 with
                // current 500 is blue, while 499 uses the attribute colour, as does a null target
                // or reading.
                targetValue != null && currentValue != null && currentValue >= targetValue ->
                    ColorAppValueRes(R.color.bright_blue)
                else ->
                    ColorAppValueAttr(R.attr.onSurfaceColor1)
            }
        }
            .distinctUntilChanged()

    // Shown only after loading finishes and while the command is reported available.
    override fun observeVisibility(): Observable<Boolean> {
        return and(
            isLoading.negate(),
            isCommandAvailableUC.observeFlag(
                applianceId,
                TARA_COMMAND
            ).asObservableWithDefaults()
        ).distinctUntilChanged()
    }

    // Returns the selected ingredient's title, not the unit text.
    override fun observeUnit(): Observable<String> = selectedReferenceIngredient

    private val selectedReferenceIngredient: Observable<String>
        get() = observableCache.cache("BlenderScaleVMImpl.selectedReferenceIngredientModel") {
            // switchMap drops the title stream of the previous ingredient when the selection
            // changes.
            referenceIngredient
                .switchMap { ingredient: String? ->
                    if (ingredient == null) {
                        // A missing ingredient emits null into this stream, which isNotNullValue
                        // in observeTareEnabled turns into false.
                        Observable.just<String>(null)
                    } else {
                        // Fall back to the ingredient key if no title is known
                        getFeatureKeyTitleUC.executeRx(applianceId, ingredient)
                            .map { title: String? -> title ?: ingredient }
                    }
                }
                .distinctUntilChanged()
        }

    companion object {
        /**
         * Readings above this value are shown as SCALE_MAX_DISPLAY_VALUE.
         */
        private const val SCALE_MAX_INTERNAL_VALUE = 9999
        private const val SCALE_MAX_DISPLAY_VALUE = "9999"

        /**
         * Keys for the program, options, root setting and command used with this appliance's
         * readers, writers and command use cases.
         */
        private const val WEIGHING_PROGRAM = "ConsumerProducts.Common.Program.Weighing"

        private const val REFERENCE_INGREDIENT_OPTION = "ConsumerProducts.Common.Option.Scale.ReferenceIngredient"
        private const val CURRENT_VALUE_OPTION = "ConsumerProducts.Common.Option.Scale.CurrentValue"
        private const val SETTING_ACTIVE_PROGRAM = "BSH.Common.Root.ActiveProgram"

        private const val TARA_COMMAND = "ConsumerProducts.Common.Command.Tara"
    }
}
