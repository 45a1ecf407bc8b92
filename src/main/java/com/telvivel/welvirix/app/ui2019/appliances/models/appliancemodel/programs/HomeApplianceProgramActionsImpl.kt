/*
 * Turns program commands into program selection, option changes and program starts on a home
 * appliance, and exposes streams that tell whether a program is chosen, selectable or startable. A
 * command is either a JSON string or a nested map holding commandDescriptionV1.program with a
 * featureKey and an options list. Commands enter through sendCommandString or sendCommandStringMap
 * and are checked against the appliance's programs. When the appliance is running, the user must
 * confirm in an alert dialog first. The command is then dispatched to one send strategy, chosen by
 * appliance group and by appliance-description flags. Each strategy runs as a Callable on the
 * application executor, may block its worker thread while the SelectedProgram property reports
 * PROCESSING, and ends by turning a String or an Error into a resolved or rejected promise.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs

import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.Application
import com.telvivel.welvirix.app.app_review.HappyMomentType
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.MapUtils
import com.telvivel.welvirix.app.util.ObjectUtils
import com.telvivel.welvirix.app.utils.PropertyAccessor
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.ValueTypes
import com.telvivel.welvirix.app.utils.extensions.programKey
import com.telvivel.welvirix.app.utils.extensions.toHomeApplianceGroup
import com.telvivel.welvirix.app.utils.extensions.toMap
import com.telvivel.welvirix.app.utils.gson.GsonUtils
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.app.utils.runOrLogNull
import com.telvivel.welvirix.hcpservice.Access
import com.telvivel.welvirix.hcpservice.EnumValueDescription
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.NumericValueDescription
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.hcpservice.Point2D
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.hcpservice.SynchronizationState
import com.telvivel.welvirix.hcpservice.ValueType
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.google.gson.Gson
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.jdeferred.Deferred
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DefaultDeferredManager
import org.jdeferred.impl.DeferredObject
import org.json.JSONObject
import reactive.bindings.command.Command
import app.presence.ObservableStateSource
import rx.Observable
import java.math.BigInteger
import java.util.concurrent.Callable

/**
 * The [HomeApplianceProgramActionsImpl] class encapsulates program logic for a [ProgramRepository].
 */
class HomeApplianceProgramActionsImpl(
    private val homeAppliance: HomeAppliance,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceBase: ApplianceModel,
    private val homePrilaBex: HomeAppliance2,
    private val eventBus: EventBus,
    private val applianceTracking: AnalyticsDataProvider,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val homeAppliancePrograms: ProgramRepository
) : ApplianceProgramApi {

    /**
     * Logged by isInvalidCommand when the command map is null or empty; the error code is
     * interpolated into the text once, when the instance is created.
     */
    private val nullCommandMessage =
        "The supplied command cannot be null. Returning ${InternalErrorCode.SEND_DATA_TO_HA_FAILED} error"

    /**
     * Gives the boolean stream that observeOptional returns for the ActiveProgram root key;
     * getStartCommand uses it as the state stream of the start command.
     */
    private fun observeActiveProgram(): Observable<Boolean> {
        return homeApplianceBase.observeOptional("BSH.Common.Root.ActiveProgram")
    }

    /**
     * Options of these value types are sent as whole numbers: convertValueType turns their values
     * into Int before buildOptionValues stores them, and values of every other type pass through
     * unchanged.
     */
    private fun isIntegerValueType(valueType: ValueType): Boolean {
        return valueType == ValueType.TIME_SPAN || valueType == ValueType.DB_M || valueType == ValueType.INTEGER ||
                valueType == ValueType.LIQUID_VOLUME || valueType == ValueType.WATER_HARDNESS ||
                valueType == ValueType.WEIGHT
    }

    /**
     * Hoods and blenders have their select step replaced by a start (see selectProgram), so their
     * startability follows the ActiveProgram key; every other group follows SelectedProgram.
     */
    override fun observeStartable(): Observable<Boolean> {
        if (homePrilaBex.toHomeApplianceGroup() == HomeApplianceGroup.HOOD ||
            homePrilaBex.toHomeApplianceGroup() == HomeApplianceGroup.BLENDER
        ) {
            return homeApplianceBase.observeOptional("BSH.Common.Root.ActiveProgram")
        }

        return homeApplianceBase.observeOptional("BSH.Common.Root.SelectedProgram")
    }

    /**
     * Called only by prepareProgramSelection on the coffee-maker path; unlike selectProgram below,
     * it passes no timeout and does no group check.
     */
    private fun selectProgramWithOptions(sendProgramOptionsMap: Map<String, Any?>, programFeatureKey: String): Boolean {
        return homeAppliance.selectProgram(
            programFeatureKey,
            sendProgramOptionsMap
        )
    }

    /**
     * Returns feedback message based on Send program action
     */
    private fun sendProgramOptions(programDescription: ProgramDescription, programData: Map<Any, Any>): Any {
        // Validation on and old-value checking on: the map holds only writable options whose
        // converted value differs from the appliance's current referenced value, so an unchanged
        // option is not resent.
        val sendProgramOptionsMap = buildOptionValues(
            programDescription,
            programData,
            true,
            true
        )

        // An empty map means nothing needs changing, and the method reports success without
        // calling the appliance at all.
        if (sendProgramOptionsMap.isNotEmpty()) {

            loggerOf(this).verbose("Sending changeProperties for program key: ${programDescription.key} with values $sendProgramOptionsMap")
            // runOrLog turns an exception from the batch call into false, so a throw and a false
            // return both end in the SEND_DATA_TO_HA_FAILED Error; resolveCommandResult later maps
            // a String to a resolved promise and an Error to a rejected one.
            return if (runOrLog(defaultValue = false, errorMessage = "Exception during sending all options in one changeProperties call") {
                    changePropertiesBatch(sendProgramOptionsMap)
                }
            ) {
                resourceHelper.getString(R.string.recipes_senddata_success_title) ?: ""
            } else {
                Error.fromInternalCode(InternalErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper)
            }

        }

        // Returns the same success text as the branch above; this is the path taken when every
        // option was filtered out.
        return resourceHelper.getString(R.string.recipes_senddata_success_title) as Any

    }

    /**
     * A null option value counts as a failed change without calling the appliance, because the
     * elvis returns false from the whole function.
     */
    private fun changeSingleProperty(optionFeatureKey: String, optionValue: Any?): Boolean {
        return homeApplianceBase.changeProperty(optionFeatureKey, optionValue ?: return false)
    }

    /**
     * Emits the chosen program key whenever the repository's program stream changes and drops
     * repeats, so observeSelectedProgram recombines only on a real key change; a null program maps
     * to a null key.
     */
    private fun observeChosenProgramKey(): Observable<String?> {
        return homeAppliancePrograms.programs
            .map { it?.key }
            .distinctUntilChanged()
    }

    /**
     * Resolves given result from the command into a [String] or [Error]
     *
     * @param result The result of the command
     * @return The [String] message if result is [String] or [Error] if result is of the [Error] type
     */
    private fun resolveCommandResult(result: Any?): Deferred<String, Error, Float> {
        // A new deferred is made for each result and settled before it is returned, so the
        // DonePipe that calls this method gets an already resolved or rejected promise.
        val deferred = DeferredObject<String, Error, Float>()

        // A String becomes the resolved value and an Error becomes the rejection reason.
        when (result) {
            is Error -> {
                loggerOf(this).info("Failed to send command string: $result")
                deferred.reject(result)
            }
            is String -> {
                loggerOf(this).verbose("Successfully send command string")
                deferred.resolve(result)
            }
        }

        return deferred
    }

    /**
     * Selects the program and sends the built option map in a single selectProgram call, returning
     * the success String or a SEND_DATA_TO_HA_FAILED Error for resolveCommandResult.
     */
    private fun selectProgramWithValues(
        programDescription: ProgramDescription,
        programData: Map<Any, Any>,
        validationActive: Boolean,
        isFullOptionSet: Boolean
    ): Any {
        // Passing false for shouldCheckOldValue keeps options that equal the current value, so the
        // selection carries every option with a non-null value rather than only the changed ones.
        val sendProgramOptionsMap = buildOptionValues(
            programDescription,
            programData,
            validationActive,
            false
        )

        loggerOf(this).verbose("Sending key: ${programDescription.key} with values $sendProgramOptionsMap and validationActive: $validationActive and isFullOptionSet: $isFullOptionSet")

        // The timeout is 5 * 1000 = 5000 and goes unchanged to selectProgram, which starts rather
        // than selects for hoods and blenders.
        return if (runOrLog(defaultValue = false, errorMessage = "Exception during selectProgram") {
                selectProgram(programDescription.key, sendProgramOptionsMap, timeout = 5 * 1000)
            }
        ) {
            resourceHelper.getString(R.string.recipes_senddata_success_title) ?: ""
        } else {
            Error.fromInternalCode(InternalErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper)
        }
    }

    /**
     * Rejects at once when the command is invalid. Otherwise it takes the program map, posts a
     * confirmation dialog when the operation state counts as running, and chains the confirmed map
     * into dispatchProgramSend. While a program runs, the returned promise settles only after the
     * user answers the dialog.
     */
    override fun sendCommandStringMap(commandString: Map<Any, Any>?): Promise<String, Error, Float> {

        // Gates the send: it is resolved with the program map either right away or by the dialog's
        // accept button, and rejected by the decline button.
        val sendProgramAlertPromise = DeferredObject<Map<Any, Any>, Error, Float>()

        // Read before validation, so the running check uses the state as it was when the command
        // arrived.
        val operationState = getOperationState()

        // A null map, an empty map or an unknown program key is rejected here with
        // INVALID_OR_MISSING_COMMAND_STRING, before any dialog or send.
        return if (isInvalidCommand(commandString)) {
            DeferredObject<String, Error, Float>().reject(
                Error.fromInternalCode(
                    InternalErrorCode.INVALID_OR_MISSING_COMMAND_STRING,
                    resourceHelper
                )
            )
        } else {

            // The non-null assertion holds because isInvalidCommand returns true for null.
            val commandsMap = getProgramMap(commandString!!)

            // if the program is running
            if (operationState != null && isProgramRunning(operationState)) {
                // show popup to abort the action
                val sendProgramAlertData = createAlertDialogData(sendProgramAlertPromise, commandsMap)
                // Nothing is sent until the user answers; a decline rejects the gate, and that
                // rejection passes through the DonePipe to the caller unchanged.
                eventBus.post(ShowAlertDialogEvent(sendProgramAlertData))
            } else {
                // When nothing is running the gate resolves synchronously, so dispatchProgramSend
                // is called during this call.
                sendProgramAlertPromise.resolve(commandsMap)
            }
            // The DonePipe replaces the gate's value with the promise from dispatchProgramSend, so
            // the caller's promise carries the outcome of the send itself.
            sendProgramAlertPromise
                .then(DonePipe<Map<Any, Any>, String, Error, Float> { dispatchProgramSend(it) })
        }
    }

    /**
     * Returns null when the ActiveProgram property is missing or not available, so callers get no
     * start action; otherwise returns a command whose action starts the repository's selected
     * program with tracking.
     */
    override fun getStartCommand(trackingKey: String): Command? {
        val activeProgramProperty = homeApplianceBase.getProperty<Any>("BSH.Common.Root.ActiveProgram")

        // A missing property or a missing availability value compares unequal to true, so both
        // count as unavailable.
        return if (activeProgramProperty?.available()?.get() == true) {
            ObservableStateSource(
                {
                    startProgramWithTracking(trackingKey)
                    // The action itself yields null; whether the start succeeded is only logged
                    // inside startProgramWithTracking.
                    null
                },
                observeActiveProgram()
            )
        } else {
            null
        }
    }

    /**
     * Accepts a JSON string or an already parsed map. Returns the option values that pass
     * validation against the matching program description, or null when the command cannot be
     * parsed or names no known program.
     */
    override fun parseCommandOptions(command: Any): Map<String, Any>? {
        val options = HashMap<String, Any>()

        val commandData = parseCommandData(command) ?: return null

        val programCommandData = getProgramCommandData(commandData)
        // Takes the first program description for featureKey; a null or unknown key gives null
        // here, which ends in the early return below.
        val selectedProgram = homeAppliance.getPrograms(programCommandData?.get("featureKey") as String?).firstOrNull()

        if (programCommandData == null || selectedProgram == null) {
            loggerOf(this).info("No options available. Program not supported.")
            return null
        }

        // Requires an options list in the program data; the !! throws when that list is absent.
        val optionsValues = (programCommandData["options"] as List<Map<String, Any?>>?)!!
        optionsValues.forEach {
            // Entries whose featureKey or value is null are still validated but are never added by
            // the check below.
            val optionKey = it["featureKey"] as String?
            val optionValue = it["value"]

            val option = selectedProgram.getOption(optionKey)
            // Options the program does not describe are skipped. Enum values are decided by the
            // membership check. Numeric values are also written into options by addValidOption
            // itself. Every other description type counts as valid.
            val validOption: Boolean = option?.let {
                addValidOption(it, optionValue, false, options, optionKey)
            } ?: false

            // Enum options reach the map only through this put; numeric options were already put
            // by addValidOption, and the same key and value are written again.
            if (validOption && optionKey != null && optionValue != null) {
                options[optionKey] = optionValue
            }
        }
        return options
    }

    /**
     * Reads the options from an existing command JSON and builds a new command under a different
     * program key, keeping the options list as it is.
     */
    override fun formatProgramCommand(program: String, commandString: String): String {
        // A string that fails to parse becomes an empty map here instead of an exception.
        val commandMap = runOrLog(
            defaultValue = emptyMap<Any, Any>(),
            errorMessage = "Could not deserialize command JSON: $commandString"
        ) {
            GsonUtils.createGson(Map::class.java).fromJson(commandString, Map::class.java)
        }
        // The non-null casts fail when commandDescriptionV1.program or its options list is
        // missing, which includes the empty-map fallback above.
        val options = (PropertyAccessor.getProperty(commandMap, "commandDescriptionV1.program", resourceHelper) as Map<String, Any>)["options"] as List<Map<String, Any>>

        return buildOptionsCommand(program, options)
    }

    /**
     * Casts the numeric option values to the number type expected by the corresponding appliance property.
     */
    private fun castOptionValues(commandTemplate: Map<Any, Any>?) {
        // Options are edited in place inside the parsed template, so sendCommandString passes the
        // same changed map on; when the structure is missing, getOptionsList yields an empty list
        // and nothing changes.
        val commandOptions = getOptionsList(commandTemplate) ?: return

        for (commandOption in commandOptions) {
            val optionKey = commandOption["featureKey"] as String
            val optionValue = commandOption["value"]

            // Only numeric values are retyped; a value such as 30.0 for an integer-typed property
            // becomes 30.
            if (optionValue is Number) {
                // Options that have no matching appliance property keep their value unchanged.
                val optionProperty = homeApplianceBase.getProperty<Any>(optionKey) ?: continue
                val valueType = optionProperty.valueType
                val optionValueClass = ValueTypes.javaClassOf(valueType)

                if (optionValueClass != null) {
                    try {
                        val typedValue: Number = when (optionValueClass) {
                            Int::class.javaObjectType, BigInteger::class.java -> optionValue.toInt()
                            Double::class.java, Double::class.javaObjectType -> optionValue.toDouble()
                            else -> throw ClassCastException()
                        }
                        commandOption["value"] = typedValue
                    } catch (e: Exception) {
                        loggerOf(this).info("Error while trying to cast the value of option $optionKey to correct type. Got ${optionValue::class.java} want to cast to $optionValueClass for valueType $valueType.")
                        // The rethrown exception reaches sendCommandString, which turns it into an
                        // INVALID_OR_MISSING_COMMAND_STRING rejection.
                        throw e
                    }
                }
            }
        }
    }

    /**
     * Sends commandString to appliance
     *
     * @param commandString The commandString to send as a [String]
     * @return A promise that is rejected with an [Error] in case of error, otherwise resolved with a [String] containing a success message
     */
    override fun sendCommandString(commandString: String?): Promise<String, Error, Float> {

        // A parse failure yields null; castOptionValues then changes nothing and
        // sendCommandStringMap rejects the null as an invalid command.
        val commandTemplate = runOrLogNull("Could not deserialize command JSON: $commandString") {
            GsonUtils.createGson(Map::class.java).fromJson(commandString, Map::class.java) as MutableMap<Any, Any>?
        }

        try {
            // Must run before sendCommandStringMap, because the send paths compare option values
            // with the appliance's current values and send them exactly as typed.
            castOptionValues(commandTemplate)
        } catch (e: Exception) {
            loggerOf(this).info("Correctly typing the option values before sending the commandString string failed due to following error: ${e.message}")
            return DeferredObject<String, Error, Float>().reject(Error.fromInternalCode(InternalErrorCode.INVALID_OR_MISSING_COMMAND_STRING, resourceHelper))
        }

        return sendCommandStringMap(commandTemplate)
    }

    /**
     * True when the ActiveProgram property's access is WRITE or READWRITE, and false when the
     * property or its access is missing; the private overload below checks the operation-state
     * string instead.
     */
    override fun isProgramRunning(): Boolean {
        return homeApplianceBase.getProperty<Any>("BSH.Common.Root.ActiveProgram")
            ?.access()
            ?.get()
            ?.let { it == Access.WRITE || it == Access.READWRITE } ?: false
    }

    /**
     * Observes the chosen program together with the values of its control options
     *
     * @return a stream of [Pair] values where the first value of the pair is the key of the chosen
     * program and the second value of the pair is a map, sorted by option key, which contains the
     * values of the writable control options.
     */
    override fun observeSelectedProgram(): Observable<Pair<String?, Map<String, Any?>?>> {
        // combineLatest emits only after both streams have emitted once, and then again on each
        // change of either the key or the option values.
        return Observable.combineLatest(
            observeChosenProgramKey(),
            observeControlOptionsValues()
        ) { program, options -> Pair(program, options) }
    }

    /**
     * Builds a command consisting of all program options.
     *
     * @return Payload as Json string
     */
    override fun buildCommand(program: String, options: Map<String, Any?>): String {
        // Each entry uses the featureKey/value shape that command options lists use.
        val valueList = mutableListOf<Map<String, Any>>()

        // Add each option key value pair to the program payload
        for ((optionKey, optionValue) in options) {
            // Normalize the option value. Might lead to return null. In this case we don't add the option to command payload
            val normalizedValue = normalizeOptionValue(optionKey, optionValue)
            // A null result from normalizeOptionValue drops the option, so the relative start,
            // relative finish and zone selector keys never appear in a built command.
            normalizedValue?.let {
                val entry = mutableMapOf<String, Any>()
                entry["featureKey"] = optionKey
                entry["value"] = normalizedValue
                valueList.add(entry)
            }
        }

        // Add all options to the program map
        return buildOptionsCommand(program, valueList)
    }

    /**
     * Builds a command consisting of all program and options.
     *
     * @return Payload as Json string
     */
    override fun buildOptionsCommand(program: String, optionsList: List<Map<String, Any?>>): String {
        // Produces {"commandDescriptionV1":{"program":{"featureKey":program,"options":[...]}}},
        // the same path that getProgramMap, getOptionsList and formatProgramCommand read.
        val options = mapOf(
            "commandDescriptionV1" to mapOf(
                "program" to mapOf(
                    "featureKey" to program,
                    "options" to optionsList
                )
            )
        )

        return JSONObject(options).toString()
    }

    /**
     * Hoods and blenders get a start with the same key, options and timeout in place of the
     * select; every other group only selects.
     */
    override fun selectProgram(programKey: String, options: Map<String, Any>?, timeout: Int): Boolean {
        if (homePrilaBex.toHomeApplianceGroup() == HomeApplianceGroup.HOOD ||
            homePrilaBex.toHomeApplianceGroup() == HomeApplianceGroup.BLENDER
        ) {
            return homeAppliance.startProgram(programKey, options, timeout)
        }
        return homeAppliance.selectProgram(programKey, options, timeout)
    }

    /**
     * Skips the group check in selectProgram and always starts.
     */
    override fun startProgram(programKey: String, options: Map<String, Any>?, timeout: Int): Boolean {
        return homeAppliance.startProgram(programKey, options, timeout)
    }

    /**
     * Selectable means the ActiveProgram property is currently writable; a null property maps to
     * false.
     */
    override fun observeSelectable(): Observable<Boolean> {
        return homeApplianceBase.observeProperty<Any>("BSH.Common.Root.ActiveProgram")
            .map {
                it?.access()?.get() == Access.READWRITE || it?.access()?.get() == Access.WRITE
            }
    }

    /**
     * Sends the whole option map to homeApplianceBase.startProgram in one call; sendProgramOptions
     * treats a false result as a failure.
     */
    private fun changePropertiesBatch(options: Map<String, Any>): Boolean {
        return homeApplianceBase.startProgram(options)
    }

    //region Private methods

    private fun isProgramRunning(operationState: String): Boolean {
        // Run, DelayedStart, Pause and ActionRequired count as running; any other state value lets
        // sendCommandStringMap send without a dialog.
        return listOf(
            "BSH.Common.EnumType.OperationState.Run",
            "BSH.Common.EnumType.OperationState.DelayedStart",
            "BSH.Common.EnumType.OperationState.Pause",
            "BSH.Common.EnumType.OperationState.ActionRequired"
        ).contains(operationState)
    }

    /**
     * These three read the program's execution mode; the send paths accept only SELECT_AND_START
     * or SELECT_ONLY programs, while hoods in selectAndSendOptions require START_ONLY.
     */
    private fun isNotSelectAndStart(programDescription: ProgramDescription): Boolean {
        return programDescription.programExecution().get() != ProgramExecution.SELECT_AND_START
    }

    private fun isNotSelectOnly(programDescription: ProgramDescription): Boolean {
        return programDescription.programExecution().get() != ProgramExecution.SELECT_ONLY
    }

    private fun isNotStartOnly(programDescription: ProgramDescription): Boolean {
        return programDescription.programExecution().get() != ProgramExecution.START_ONLY
    }

    /**
     * Returns the passed validOption, which is false at the only call site, when the value fails,
     * and true otherwise. Example with min 0 and max 100: 150 fails, while 100 passes and is also
     * put into options under optionFeatureKey. Enum values must be in validMembers. A non-string
     * enum value and other description types pass unchecked.
     */
    private fun addValidOption(
        option: OptionDescription<*>,
        optionValue: Any?,
        validOption: Boolean,
        options: HashMap<String, Any>,
        optionFeatureKey: String?
    ): Boolean {
        var validOptionResult: Boolean = validOption
        val valueDescription = option.getValueDescription()

        if (valueDescription is EnumValueDescription<*> && optionValue is String) {
            if (!valueDescription.validMembers().get().contains(optionValue)) {
                return validOptionResult
            }
        } else if (valueDescription is NumericValueDescription<*>) {
            // Both bounds are read as non-null Numbers and compared as doubles below, so integer
            // and floating bounds are handled alike.
            val maxValue = valueDescription.max().get() as Number
            val minValue = valueDescription.min().get() as Number
            // A numeric option requires a non-null Number value; a null or non-number value throws
            // here.
            val value = (optionValue as Number?)!!
            // Both bounds are inclusive.
            if (!(value.toDouble() >= minValue.toDouble() && value.toDouble() <= maxValue.toDouble())) {
                return validOptionResult
            }
            options[optionFeatureKey!!] = optionValue!!
        }
        validOptionResult = true
        return validOptionResult
    }

    /**
     * Washer, dryer and washer-dryer groups take the per-option change path in
     * dispatchProgramSend.
     */
    private fun isWasherOrDryer(): Boolean {
        val group = homePrilaBex.toHomeApplianceGroup()
        return group == HomeApplianceGroup.WASHER_DRYER || group == HomeApplianceGroup.DRYER ||
                group == HomeApplianceGroup.WASHER
    }

    /**
     * Maps each option key of the program description to its converted value. The value comes from
     * the command first, then the current value (hob zone selector only), then the default when
     * validation is on. Options are dropped when they are not writable while validation is on,
     * when they are null after conversion, or when they equal the current value while
     * shouldCheckOldValue is set. Example: 30.0 for a TIME_SPAN option becomes 30 and is skipped
     * if the current value is already 30.
     */
    private fun buildOptionValues(
        programDescription: ProgramDescription,
        programData: Map<Any, Any>,
        validationActive: Boolean,
        shouldCheckOldValue: Boolean
    ): Map<String, Any> {
        val finalOptionsMap = mutableMapOf<String, Any>()

        if (validationActive)
            loggerOf(this).verbose("Validation of options is Enabled : Using Appliance Specific validation rules")
        else
            loggerOf(this).verbose("Validation of options is Disabled : Appliance will handle validation")

        // Apply the appliance type specific rules to the options
        for (optionKey in programDescription.getOptions().keys) {

            val option: OptionDescription<*> = programDescription.getOption(optionKey)
            // The command's options list is searched once per described option, so command options
            // that the program description does not list are never sent.
            val options: List<*>? = programData["options"] as List<*>?
            val optionData: Map<*, *>? = options?.find {
                optionKey == (it as Map<*, *>)["featureKey"]
            } as Map<*, *>?
            val valueType = homeAppliance.getValueType(optionKey)

            // An entry present in the command wins even when its value is null; that null then
            // drops the option below.
            var optionValue = if (optionData != null) {
                optionData["value"]
            } else {
                getCurrentOptionValue(optionKey)
                    ?: run {
                        // only apply default value if validation is active
                        if (validationActive) {
                            // The description's default is used only when neither the command nor
                            // the current value gives one, and only with validation on; with
                            // validation off such an option stays null and is dropped.
                            option.getValueDescription().defaultValue().get()
                        } else {
                            null
                        }
                    }
            }

            val optionAccess = option.access().get()
            // With validation off, read-only options are still sent and the appliance decides.
            if (!isWritableAccess(optionAccess) && validationActive) {
                loggerOf(this).verbose("Ignoring $optionKey, it is not writable when option validation is enabled, Access is $optionAccess")
                continue
            }

            // Read before conversion but compared after it, so the converted value is compared
            // with the appliance's stored value.
            val oldValue = option.getReferencedProperty().value().get()

            // "45" and 45.0 for an INTEGER option both become 45; a non-numeric string makes
            // Integer.valueOf throw NumberFormatException.
            optionValue = optionValue.convertValueType(valueType)

            if (optionValue == null) {
                loggerOf(this).verbose("Did not change option for key: $optionKey of home appliance '${homePrilaBex.getCategory()}' because the option value is empty")
                continue
            }

            // check if old value matches the one we want to send
            if (shouldCheckOldValue && optionValue == oldValue) {
                loggerOf(this).verbose("Did not change option for key: $optionKey of home appliance '${homePrilaBex.getCategory()}' because the option value is already: $optionValue")
                continue
            }

            finalOptionsMap[optionKey] = optionValue
        }

        return finalOptionsMap
    }

    /**
     * Strings are parsed with a plain Gson instance; a parse failure is logged and gives null, as
     * does any type other than String or Map, and parseCommandOptions then returns null.
     */
    private fun parseCommandData(command: Any): Map<*, *>? {
        return when (command) {
            is String -> {
                // If command is a json string, we first need to parse it
                runOrLogNull("Could not deserialize command JSON: $command") {
                    Gson().fromJson(command, Map::class.java)
                }
            }
            is Map<*, *> -> {
                // If it is already a map don't conduct any parsing.
                command
            }
            else -> {
                loggerOf(this).warn("Can't handle the supplied command type: {}", command)
                null
            }
        }
    }

    /**
     * This description flag chooses in dispatchProgramSend between the group-specific paths and
     * the non-validating select path; when it is false, hasDisplayNameWriteAccess also passes.
     */
    private fun isProgramValidatedOnSubmit(): Boolean {
        return homeAppliance.getHomeApplianceDescription().getValidateSelectedProgramOnSubmit()
    }

    private fun getProgramCommandData(commandData: Map<*, *>): Map<String, Any>? {
        return PropertyAccessor.getProperty(commandData, "commandDescriptionV1.program", resourceHelper) as Map<String, Any>?
    }

    /**
     * Only a hob's zone selector falls back to the appliance's current value when the command
     * lacks it; every other option in every group gets null here and moves on to the default-value
     * fallback.
     */
    private fun getCurrentOptionValue(optionKey: String): Any? = when (homePrilaBex.toHomeApplianceGroup()) {
        HomeApplianceGroup.HOB -> {
            when (optionKey) {
                "Cooking.Hob.Option.ZoneSelector" -> {
                    val currentKeyValue = homeApplianceBase.getValue<String>("Cooking.Hob.Option.ZoneSelector")
                    loggerOf(this).verbose("Applying current value of $currentKeyValue to Cooking.Hob.Option.ZoneSelector")
                    currentKeyValue
                }
                else -> null
            }
        }
        else -> null
    }

    /**
     * Declared as a member extension so it can use isIntegerValueType; Number.toInt truncates, so
     * 12.7 becomes 12.
     */
    private fun Any?.convertValueType(valueType: ValueType): Any? = if (isIntegerValueType(valueType)) {
        when (this) {
            is Number -> this.toInt()
            is String -> Integer.valueOf(this)
            else -> null
        }
    } else {
        this
    }

    /**
     * Invalid when the map is null or empty, or when its program featureKey is not among the
     * appliance's programs; a missing featureKey is looked up as the literal string "null".
     */
    private fun isInvalidCommand(commandString: Map<Any, Any>?): Boolean {
        if (commandString == null || commandString.isEmpty()) {
            loggerOf(this).info(nullCommandMessage)
            return true
        }

        val commandsMap = getProgramMap(commandString)

        return !homeAppliance.hasPrograms(commandsMap.getOrDefault("featureKey", "null") as String)
    }

    /**
     * Point2D values become maps and ProgramDescription values become their program key, so
     * JSONObject can serialize them; the listed relative-time and zone-selector keys return null
     * and are left out of built commands.
     */
    private fun normalizeOptionValue(optionKey: String?, optionValue: Any?): Any? = when {
        optionValue is Point2D -> optionValue.toMap()
        optionValue is ProgramDescription -> optionValue.programKey()
        else -> {
            when (optionKey) {
                "BSH.Common.Option.StartInRelative", "BSH.Common.Option.FinishInRelative",
                "Cooking.Hob.Option.ZoneSelector" -> null
                else -> optionValue
            }
        }
    }

    /**
     * Null when the property is missing or has no value; sendCommandStringMap then treats the
     * appliance as not running.
     */
    private fun getOperationState(): String? {
        val operationStateProperty = this.homeApplianceBase.getProperty<Any>("BSH.Common.Status.OperationState")

        return operationStateProperty?.value()?.get() as String?
    }

    private fun getProgramMap(commandString: Map<Any, Any>): MutableMap<Any, Any> {
        // The cast fails when commandDescriptionV1.program does not resolve to a map.
        return PropertyAccessor.getProperty(commandString, "commandDescriptionV1.program", resourceHelper) as MutableMap<Any, Any>
    }

    /**
     * first() throws NoSuchElementException when no program matches; isInvalidCommand has already
     * checked hasPrograms for the same key before any send path reaches this.
     */
    private fun findProgram(programDataMap: Map<Any, Any>): ProgramDescription {
        return homeAppliance.getPrograms(
            programDataMap["featureKey"] as String?
        ).first()
    }

    private fun getDisplayNameOption(program: ProgramDescription): OptionDescription<*> {
        return program.getOption("ConsumerProducts.CoffeeMaker.Option.DisplayName")
    }

    /**
     * Coffee-maker selection step. It checks the execution mode, checks that a DisplayName option
     * in the command is writable, and selects the program with only that option unless the program
     * is already selected. Returns null on success, so sendProgramBackground goes on to send all
     * values, or an Error that the caller returns unchanged.
     */
    private fun prepareProgramSelection(programDataMap: Map<Any, Any>, program: ProgramDescription?): Error? {
        // && binds tighter than ||, so this reads: a null program, or a program that is neither
        // SELECT_AND_START nor SELECT_ONLY; a START_ONLY program therefore gets REQUEST_FORBIDDEN.
        val shouldCheckForcedSelectAndSend =
            program == null || isNotSelectAndStart(program) && isNotSelectOnly(program)

        if (shouldCheckForcedSelectAndSend) {
            val code = InternalErrorCode.REQUEST_FORBIDDEN
            loggerOf(this).verbose("The supplied program cannot be null or not in select/select-and-start program execution start. Returning $code error")
            return Error.fromInternalCode(code, this.resourceHelper)
        }

        val programOptions = getOptionsFromData(programDataMap)

        // coffeemaker preparation needed in case there is a DisplayName sent
        val optionDescription = getDisplayNameOption(program!!)
        // Finds the DisplayName entry in the command's options; without one, the selection is sent
        // with an empty option map.
        val displayNameOption = findDisplayNameOption(programOptions)

        val options: MutableMap<String, Any?> = mutableMapOf<String, Any?>()

        if (displayNameOption != null) {
            // check if display name write access is allowed
            if (!hasDisplayNameWriteAccess(optionDescription)) {
                val code = InternalErrorCode.REQUEST_FORBIDDEN
                loggerOf(this).verbose("Display name option has not write access. Returning $code error.")
                return Error.fromInternalCode(code, this.resourceHelper)
            }

            // Only the display name travels with this first selection; the other options follow in
            // selectProgramWithValues.
            options["ConsumerProducts.CoffeeMaker.Option.DisplayName"] = displayNameOption["value"] as String?
        }

        val selectedProgramKey = program.key
        // Compared with the SelectedProgram property's current key, so sending the same program
        // again skips the selection call.
        val isNotRunningOnSameProgram = isDifferentProgramSelected(selectedProgramKey)

        if (isNotRunningOnSameProgram) {
            loggerOf(this).info("Sending program '{}' to home appliance '{}' with options '{}'", selectedProgramKey, homePrilaBex.getCategory(), options)
            if (!selectProgramWithOptions(options, selectedProgramKey)) {
                return Error.fromInternalCode(InternalErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper)
            }
        } else {
            loggerOf(this).verbose("Program {} already selected on appliance, will not call selectProgram", selectedProgramKey)
        }

        return null
    }

    /**
     * Also true when the SelectedProgram property or its value is missing, so a selection is then
     * sent.
     */
    private fun isDifferentProgramSelected(programKey: String): Boolean =
        getSelectedProgramProperty()?.value()?.get()?.key != programKey

    /**
     * Write access is checked only when the appliance validates programs on submit; otherwise the
     * display name is always accepted.
     */
    private fun hasDisplayNameWriteAccess(displayNameOption: OptionDescription<*>) =
        ObjectUtils.containsEqual(displayNameOption.access().get(), Access.READWRITE, Access.WRITE) ||
                !isProgramValidatedOnSubmit()

    /**
     * Washer/dryer selection step with the same execution-mode gate. It also fails when the
     * SelectedProgram property is missing, then selects without options through selectProgram.
     * Null means the program was selected and the caller may change options one by one.
     */
    private fun selectProgramIfRequired(program: ProgramDescription?, selectedProgram: GenericProperty<ProgramDescription>?): Error? {
        val shouldCheckForcedSelectAndSend =
            program == null || isNotSelectAndStart(program) && isNotSelectOnly(program)

        if (shouldCheckForcedSelectAndSend) {
            val code = InternalErrorCode.REQUEST_FORBIDDEN
            loggerOf(this).verbose("The supplied program cannot be null or not in select/select-and-start program execution start. Returning $code error")
            return Error.fromInternalCode(code, this.resourceHelper)
        }

        if (selectedProgram == null) {
            val code = InternalErrorCode.SEND_DATA_TO_HA_FAILED
            loggerOf(this).verbose("Selected program cannot be null. Returning $code error.")
            return Error.fromInternalCode(code, this.resourceHelper)
        }

        // Program selection
        val programKey = program!!.key
        loggerOf(this).debug("Sending program '{}' for home appliance '{}'", programKey, homePrilaBex.getCategory())

        // Called with two arguments, so the timeout is the interface's default rather than the
        // 5000 passed elsewhere.
        if (!selectProgram(programKey, null)) {
            val code = InternalErrorCode.SEND_DATA_TO_HA_FAILED
            loggerOf(this).verbose("Couldn't select program. Returning $code error.")
            return Error.fromInternalCode(code, this.resourceHelper)
        }

        return null
    }

    /**
     * Requires an options list in the program data; the non-null cast throws when it is missing.
     */
    private fun getOptionsFromData(commandProgramData: Map<Any, Any>): List<Map<String, Any>> {
        return commandProgramData["options"] as List<Map<String, Any>>
    }

    private fun findDisplayNameOption(optionList: List<Map<String, Any>>): Map<String, Any>? {
        return optionList
            .find { it["featureKey"] == "ConsumerProducts.CoffeeMaker.Option.DisplayName" }
    }

    private fun getFeatureKey(commandOption: Map<String, Any>): String {
        return commandOption["featureKey"] as String
    }

    /**
     * Selects the program without options so that sendProgramOptions can change them afterwards in
     * one batch; it uses the same execution-mode gate and the same null-means-success contract as
     * the other selection helpers.
     */
    private fun sendProgramWithoutOptions(program: ProgramDescription?): Error? {
        val shouldCheckForcedSelectAndSend =
            program == null || isNotSelectAndStart(program) && isNotSelectOnly(program)
        if (shouldCheckForcedSelectAndSend) {
            val code = InternalErrorCode.REQUEST_FORBIDDEN
            loggerOf(this).verbose("The supplied program cannot be null or not in select/select-and-start program execution start. Returning $code error")
            return Error.fromInternalCode(code, this.resourceHelper)
        }

        val programKey = program!!.key
        loggerOf(this).verbose("Sending program '" + programKey + "' to home appliance 'homePrilaBex.identifier' with no options '{}'")

        if (!selectProgram(programKey, null)) {
            return Error.fromInternalCode(InternalErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper)
        }

        return null
    }

    /**
     * Changes a single program option on the appliance if it is writable and differs from the current value.
     */
    private fun changeOptionIfRequired(commandOption: Map<String, Any>, program: ProgramDescription?) {
        // getFeatureKey requires featureKey to be a String.
        val optionKey = getFeatureKey(commandOption)
        val option = program?.getOption(optionKey)

        // An option the program does not describe is skipped with only a warning; the remaining
        // options are still processed.
        if (option == null) {
            loggerOf(this).warn("option = null but still send is allowed")
            return
        }

        val optionAccess = option.access().get()
        if (!isWritableAccess(optionAccess)) {
            loggerOf(this).debug("Ignoring {}, it is not writeable, Access is {}", optionKey, optionAccess)
            return
        }

        val optionValue = commandOption["value"]
        val currentValue = option.getReferencedProperty().value().get()

        // A null value, or one equal to the current value, is not sent; a failed change is only
        // logged, so it neither stops the loop nor turns the overall result into an Error.
        if (optionValue != null && optionValue != currentValue) {
            loggerOf(this).info("Sending option change for key: {} with value: {} for home appliance '{}'", optionKey, optionValue, homePrilaBex.getCategory())
            if (!changeSingleProperty(optionKey, optionValue)) {
                loggerOf(this).info("Failed to change option for key: {} of home appliance '{}' for value {}, please see CoreLogger log for details", optionKey, homePrilaBex.getCategory(), optionValue)
            }
            return
        }

        loggerOf(this).debug("Did not change option for key: {} of home appliance '{}' because the value is already: {} ", optionKey, homePrilaBex.getCategory(), optionValue)
    }

    /**
     * Blocks the calling thread: a fixed wait first (500 ms by default, 1000 ms on the
     * washer/dryer path), then a poll every 100 ms while the property reports PROCESSING. A null
     * property means only the fixed wait. Called only from inside executor Callables.
     */
    @Throws(InterruptedException::class)
    private fun waitWhileProcessing(selectedProgram: GenericProperty<ProgramDescription>?, waitTime: Long = 500L) {
        Thread.sleep(waitTime)
        while (selectedProgram?.state()?.get() == SynchronizationState.PROCESSING) {
            Thread.sleep(100L)
        }
    }

    /**
     * Read fresh on each call, so the checks before and after a selection see the current value.
     */
    private fun getSelectedProgramProperty(): GenericProperty<ProgramDescription>? {
        return this.homeApplianceBase.getProperty("BSH.Common.Root.SelectedProgram")
    }

    /**
     * Walks commandDescriptionV1, then program, then options, and returns the options as mutable
     * maps so castOptionValues can replace values in place; a missing or null level gives an empty
     * list after a verbose log.
     */
    private fun getOptionsList(commandTemplate: Map<Any, Any>?): List<MutableMap<Any, Any>>? {
        if (commandTemplate != null && commandTemplate.containsKey("commandDescriptionV1")) {
            val commandDescriptionV1 = commandTemplate["commandDescriptionV1"] as MutableMap<Any, Any>?
            return if (commandDescriptionV1 != null && commandDescriptionV1.containsKey("program") && commandDescriptionV1["program"] as MutableMap<Any, Any>? != null) {
                val program = commandDescriptionV1["program"] as MutableMap<Any, Any>?
                if (program != null && program.containsKey("options") && program["options"] as List<MutableMap<Any, Any>>? != null) {
                    program["options"] as List<MutableMap<Any, Any>>
                } else {
                    loggerOf(this).verbose("Received command string map has invalid entry for options entry. Returning empty option list")
                    emptyList()
                }
            } else {
                loggerOf(this).verbose("Received command string map has invalid entry for program entry. Returning empty option list")
                emptyList()
            }
        }
        loggerOf(this).verbose("Received invalid command string map. Returning empty option list")
        return emptyList()
    }

    /**
     * Chooses how the program and its options are sent, depending on the appliance type
     */
    private fun dispatchProgramSend(programDataMap: Map<Any, Any>): Promise<String, Error, Float> {
        // Validated on submit: washer and dryer groups change options one by one, coffee makers
        // select with the display name and then send all values, and others send a batch or a full
        // validated set. Not validated: select with values and validation off, leaving validation
        // to the appliance.
        return if (isProgramValidatedOnSubmit()) {
            if (isWasherOrDryer()) {
                sendProgramWithOptionChanges(programDataMap)
            } else if (isCoffeeMaker()) {
                sendProgramBackground(programDataMap)
            } else {
                sendProgramOptionsAsync(programDataMap, useFullOptionSet())
            }
        } else {
            selectProgramAsync(programDataMap, false, false)
        }
    }

    /**
     * Selects the program with its display name option and then sends all program values in the background
     */
    private fun sendProgramBackground(programDataMap: Map<Any, Any>): Promise<String, Error, Float> {
        // The Callable runs on the application executor, and its String or Error result is turned
        // into the final promise by resolveCommandResult.
        return DefaultDeferredManager(Application.getExecutor())
            .`when`(Callable<Any?> {
                val program = findProgram(programDataMap)
                // A non-null Error from preparation becomes the Callable's result; only on null
                // does it wait and then send all values with validation on.
                prepareProgramSelection(programDataMap, program) ?: run {
                    waitWhileProcessing(getSelectedProgramProperty())
                    // selectProgramWithValues always calls selectProgram, so the program is
                    // selected again here, this time with every value.
                    selectProgramWithValues(program, programDataMap, true, useFullOptionSet())
                }
            })
            .then(DonePipe<Any?, String, Error, Float> { resolveCommandResult(it).promise() })
    }

    /**
     * Selects the program without options if required and then sends all changed options in one call
     */
    private fun sendProgramOptionsAsync(programDataMap: Map<Any, Any>, isFullOptionSet: Boolean): Promise<String, Error, Float> {
        // With a full option set, the selection and all options go in one validated select call
        // instead of a select followed by a batch change.
        if (isFullOptionSet) {
            return selectProgramAsync(programDataMap, true, true)
        }

        return DefaultDeferredManager(Application.getExecutor())
            .`when`(Callable<Any?> {
                val program = findProgram(programDataMap)
                // Only a different program is selected first; the wait then runs until the
                // SelectedProgram property stops reporting PROCESSING, before sendProgramOptions
                // compares against current values.
                if (isDifferentProgramSelected(program.key)) {
                    // return@Callable makes the selection Error the Callable's result and skips
                    // the option send.
                    sendProgramWithoutOptions(program)?.let { return@Callable it }
                    waitWhileProcessing(getSelectedProgramProperty())
                } else {
                    loggerOf(this).verbose("Program {} already selected on appliance, will not call selectProgram", program.key)
                }
                sendProgramOptions(program, programDataMap)
            })
            .then(DonePipe<Any?, String, Error, Float> { resolveCommandResult(it).promise() })
    }

    /**
     * Selects the program if required and then changes each option separately
     */
    private fun sendProgramWithOptionChanges(programDataMap: Map<Any, Any>): Promise<String, Error, Float> {
        return DefaultDeferredManager(Application.getExecutor())
            .`when`(Callable<Any?> {
                val program = findProgram(programDataMap)
                val selectedProgram = getSelectedProgramProperty()
                if (isDifferentProgramSelected(program.key)) {
                    selectProgramIfRequired(program, selectedProgram)?.let { return@Callable it }
                    // This path uses the longer 1000 ms initial wait.
                    waitWhileProcessing(selectedProgram, 1000L)
                } else {
                    loggerOf(this).verbose("Program {} already selected on appliance, will not call selectProgram", program.key)
                }
                for (commandOption in getOptionsFromData(programDataMap)) {
                    changeOptionIfRequired(commandOption, program)
                }
                // Reached regardless of single option failures, because changeOptionIfRequired
                // only logs them.
                resourceHelper.getString(R.string.recipes_senddata_success_title)
            })
            .then(DonePipe<Any?, String, Error, Float> { resolveCommandResult(it).promise() })
    }

    /**
     * Wraps selectAndSendOptions in one Callable; it serves the non-validating path (both flags
     * false) and the full-option-set path (both flags true).
     */
    private fun selectProgramAsync(
        programDataMap: Map<Any, Any>,
        validationActive: Boolean,
        isFullOptionSet: Boolean
    ): Promise<String, Error, Float> {
        loggerOf(this).verbose("Should select program $programDataMap")
        return DefaultDeferredManager(Application.getExecutor())
            .`when`(Callable<Any?> {
                selectAndSendOptions(programDataMap, validationActive, isFullOptionSet)
            })
            .then(DonePipe<Any?, String, Error, Float> { resolveCommandResult(it).promise() })
    }

    private fun selectAndSendOptions(programDataMap: Map<Any, Any>, validationActive: Boolean, isFullOptionSet: Boolean): Any {
        val programDescription = findProgram(programDataMap)

        // The group is read from the appliance description here, while other group checks use
        // homePrilaBex; hoods accept only START_ONLY programs, matching selectProgram, which
        // starts hoods instead of selecting.
        if (homeAppliance.getHomeApplianceDescription().getGroup() == HomeApplianceGroup.HOOD) {
            if (isNotStartOnly(programDescription)) {
                val code = InternalErrorCode.REQUEST_FORBIDDEN
                loggerOf(this).verbose("The supplied program must not be null or not in start-only program execution start. Returning $code error")
                return Error.fromInternalCode(code, this.resourceHelper)
            }
        } else {
            // Other groups need SELECT_AND_START or SELECT_ONLY; no null check is needed because
            // findProgram returns a non-null description or throws.
            if (isNotSelectAndStart(programDescription) && isNotSelectOnly(programDescription)) {
                val code = InternalErrorCode.REQUEST_FORBIDDEN
                loggerOf(this).verbose("The supplied program must not be null or not in select/select-and-start program execution start. Returning $code error")
                return Error.fromInternalCode(code, this.resourceHelper)
            }
        }

        // After this line program is either select + start or select only or start only and we can start sending options
        return selectProgramWithValues(
            programDescription,
            programDataMap,
            validationActive,
            isFullOptionSet
        )
    }

    /**
     * A null access counts as not writable.
     */
    private fun isWritableAccess(access: Access?): Boolean {
        return ObjectUtils.containsEqual(access, Access.READWRITE, Access.WRITE)
    }

    /**
     * The base program option stays in the observed values even when it is not writable.
     */
    private fun isBaseProgramOptionData(mcpData: BaseValueViewModel<*>): Boolean {
        return "BSH.Common.Option.BaseProgram" == mcpData.propertyKey
    }

    private fun isCoffeeMaker(): Boolean {
        return homePrilaBex.toHomeApplianceGroup() == HomeApplianceGroup.COFFEE_MAKER
    }

    /**
     * Hoods and blenders read the description's active-program flag and other groups its
     * selected-program flag; true makes sendProgramOptionsAsync send the whole option set in one
     * select call.
     */
    private fun useFullOptionSet(): Boolean {
        return if (homePrilaBex.toHomeApplianceGroup() in listOf(
                HomeApplianceGroup.HOOD,
                HomeApplianceGroup.BLENDER
            )
        ) {
            this.homeAppliance.getHomeApplianceDescription().getFullActiveProgramOptionSet()
        } else {
            this.homeAppliance.getHomeApplianceDescription().getFullSelectedProgramOptionSet()
        }
    }

    /**
     * For each repository favorite that is a BaseValueViewModel with a value stream, switches
     * between null (not writable and not the base program) and key-to-value pairs. switchMap
     * restarts everything when the favorites list changes. Example: writable B=2 and A=1 plus a
     * read-only C give {A=1, B=2}.
     */
    private fun observeControlOptionsValues(): Observable<Map<String, Any?>?> {
        return homeAppliancePrograms.programFavorites.switchMap { mcpDataList ->
            val optionsValues = mcpDataList?.mapNotNull { mcpData ->
                if (mcpData is BaseValueViewModel<*> && mcpData.value != null) {
                    mcpData.writeAccess.observe().switchMap { isWritable: Boolean ->
                        if (!isWritable && !isBaseProgramOptionData(mcpData)) {
                            Observable.just(null as Pair<String, Any?>?)
                        } else {
                            mcpData.value.map { value -> mcpData.propertyKey to value }
                        }
                    }
                } else {
                    null
                }
            } ?: emptyList()

            if (optionsValues.isNotEmpty()) {
                // combineLatest waits until every inner stream has emitted once; the safe cast
                // drops the nulls from non-writable options, and the result is sorted by key.
                Observable.combineLatest(optionsValues) { objects ->
                    objects.mapNotNull { (it as? Pair<*, *>)?.let { pair -> pair.first.toString() to pair.second } }
                        .toMap()
                        .toSortedMap()
                }
            } else {
                // A null or empty favorites list emits a single null instead of an empty map.
                Observable.just(null as Map<String, Any?>?)
            }
        }
    }

    /**
     * Requires a selected program in the repository; without one it returns false and tracks
     * nothing. Tracking is sent before the start call, so it is recorded whether or not the start
     * succeeds.
     */
    private fun startProgramWithTracking(trackingKey: String): Boolean {
        val selectedProgram = homeAppliancePrograms.selectedProgram

        return if(selectedProgram != null) {
            val trackingParameters: MutableMap<String, Any> = applianceTracking.toAnalyticsMap().toMutableMap()
            // The same writable-option map goes into both the tracking parameters and the start
            // call.
            val options = collectWritableOptions()
            trackingParameters.putAll(options)
            // The selected key is recorded under both root keys.
            trackingParameters["BSH.Common.Root.ActiveProgram"] = selectedProgram.key
            trackingParameters["BSH.Common.Root.SelectedProgram"] = selectedProgram.key

            trackAnalyticsActionUC.execute(
                actionKey = trackingKey,
                customContextData = trackingParameters
            )

            // Starts with the same 5 * 1000 timeout that selectProgramWithValues uses.
            val programStarted = homeAppliance.startProgram(
                selectedProgram.key,
                options,
                5 * 1000
            )

            loggerOf(this).debug("Starting Program: {} | {}", selectedProgram.key, if (programStarted) "Success" else "Failed")
            // Non-demo appliances post a PROGRAM_STARTED happy-moment event after the start call.
            if (!homePrilaBex.demo) {
                eventBus.post(PublishHappyMomentEvent(HappyMomentType.PROGRAM_STARTED, ""))
            }

            return programStarted
        } else {
            return false
        }

    }

    /**
     * Takes BaseValueViewModels with write access from the repository's program list and maps each
     * propertyKey to the result of isForecastEnabled(); entries where that result is null are
     * dropped.
     */
    private fun collectWritableOptions(): Map<String, Any> {
        return homeAppliancePrograms.programList
            .mapNotNull { it as? BaseValueViewModel<*> }
            .filter { it.writeAccess.get() }
            .mapNotNull { endpoint ->
                endpoint.isForecastEnabled()?.let { value ->
                    endpoint.propertyKey to value
                }
            }
            .toMap(HashMap())
    }

    /**
     * Accept resolves the gate with the command map, which continues into dispatchProgramSend;
     * decline rejects it with SEND_DATA_TO_HA_FAILED, so the caller's promise fails and nothing is
     * sent.
     */
    private fun createAlertDialogData(
        sendProgramAlertPromise: DeferredObject<Map<Any, Any>, Error, Float>,
        commandsMap: Map<Any, Any>
    ): CustomAlertDialogData {

        return CustomAlertDialogData(
            title = StringAppValueRes(R.string.appliance_alertview_adjustments_will_cancel_program_title),
            description = StringAppValueRes(R.string.appliance_alertview_adjustments_will_cancel_program_message),
            primaryButtonName = StringAppValueRes(R.string.pickeralertview_accept_button),
            primaryButtonAction = {
                sendProgramAlertPromise.resolve(commandsMap)
            },
            secondaryButtonName = StringAppValueRes(R.string.pickeralertview_decline_button),
            secondaryButtonAction = {
                sendProgramAlertPromise.reject(Error.fromInternalCode(InternalErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper))
                loggerOf(this).verbose("The user cancelled sending program values.")
            }
        )
    }
    //endregion
}
