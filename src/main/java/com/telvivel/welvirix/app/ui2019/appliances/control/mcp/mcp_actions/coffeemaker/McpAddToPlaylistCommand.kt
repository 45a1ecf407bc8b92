/*
 * Builds a multi-control-panel action that adds the chosen coffee maker program to the playlist
 * under a name the user types. The button title comes from the playlist entry count and whether
 * the playlist is active. Whether the button is enabled comes from combining live appliance status
 * values with the playlist state. When the action runs, it reads the selected program's
 * display-name limit, shows a validated name dialog over the event bus, and on confirm builds a
 * program command with the current options plus the name, then hands it to the playlist view
 * model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker

import app.logging2.loggerOf
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import app.properties.ValueProperty
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validators
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.ApplianceBrandChecker
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerPlaylistContract
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import reactive.bindings.validation.PasswordValidators
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.StringValueDescription
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.functions.Action1

/**
 * Adds specified program to a playlist of the given coffee maker
 */
class McpAddToPlaylistCommand(
    private val homeApplianceModel: ApplianceModel,
    private val coffeePlaylistViewModel: CoffeeMakerPlaylistContract,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val chosenProgram: ProgramDescription,
    private val chosenProgramCoffeeName: String,
    private val coffeeMakerSupportsLowercaseCalculator: ApplianceBrandChecker
) : McpAction {

    /**
     * Group keys whose programs count as My Coffee programs; both are searched.
     */
    private val myCoffeeGroupKeys: List<String> = listOf(
        "ConsumerProducts.CoffeeMaker.Group.MyCoffee",
        "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee"
    )

    private fun title(): Observable<String> {
        val entryCount = coffeePlaylistViewModel.entryCount

        // combineLatest emits only once both sources have emitted; the count is passed on only
        // while the playlist is active, otherwise null hides the badge.
        val badgeCount = Observable.combineLatest(entryCount, coffeePlaylistViewModel.playlistActive) { count, visible ->
            if (visible) {
                count
            } else {
                null
            }
        }

        return badgeCount.map {
            var name = resourceHelper.getString(R.string.multicontrolpanel_add_to_playlist_button)

            // A count of 3 gives the label followed by " (3)"; a null count leaves the plain
            // label.
            if (it != null) name += " ($it)"

            return@map name
        }
    }

    /**
     * Blocks when there is no program, local control is exactly true, the operation state is
     * anything other than Ready (including null), or a playlist is running; a null
     * localControlActive does not block.
     */
    private fun isAddBlocked(selectedProgram: ProgramDescription?, localControlActive: Boolean?, operationState: String?, isPlaylistRunning: Boolean): Boolean {
        return  selectedProgram == null ||
                localControlActive == true ||
                "BSH.Common.EnumType.OperationState.Ready" != operationState ||
                isPlaylistRunning
    }

    private fun isMyCoffeeProgram(programKey: String): Boolean {

        // Programs from both groups are pooled, with a missing group treated as empty, and the key
        // must match one of them.
        return myCoffeeGroupKeys
            .flatMap {
                homeApplianceModel.programRepository.getProgramsByGroup(it) ?: listOf()
            }
            .any {
                programKey == it.key
            }
    }

    private fun hasCoffeeCleaningGroup(selectedProgram: ProgramDescription?): Boolean {
        // Yields false when the group is unknown, the program is null, or no entry has the same
        // key.
        return (homeApplianceModel.programRepository.getProgramsByGroup("ConsumerProducts.CoffeeMaker.Group.CleaningModes")
            ?.any { it != null && selectedProgram != null && it.key == selectedProgram.key }) ?: false
    }

    private fun hasProgramCleaningGroup(selectedProgram: ProgramDescription?): Boolean {
        return (homeApplianceModel.programRepository.getProgramsByGroup("ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes")
            ?.any { it != null && selectedProgram != null && it.key == selectedProgram.key }) ?: false
    }

    private fun isFavoriteProgram(programKey: String): Boolean {
        // Matches any favorite slot by the key part in front of the slot number
        val coffeeFavoriteProgram = "BSH.Common.Program.Favorite.001"
        // The prefix in front of "001" is matched, so a key ending in "Favorite.002" also counts
        // as a favorite.
        return programKey.contains(coffeeFavoriteProgram.substringBefore("001"))
    }

    private fun addPlayToPlaylistPossible(): Observable<Boolean> {
        val removeControlActive = homeApplianceModel.applianceModel.observeValue<Boolean>("BSH.Common.Status.LocalControlActive").isTrue()
        val operationState = homeApplianceModel.applianceModel.observeValue<String>("BSH.Common.Status.OperationState")
        val myCoffeeSlotUsedState =
            homeApplianceModel.applianceModel.observeValue<Boolean>("ConsumerProducts.CoffeeMaker.Option.SlotUsed").isTrue()

        // distinctUntilChanged stops repeated identical values from re-running the combined check
        // below.
        val favoriteProgram = homeApplianceModel.applianceModel
            .observeValue<ProgramDescription>("BSH.Common.Option.BaseProgram").distinctUntilChanged()

        val playlistActive = coffeePlaylistViewModel.playlistActive.distinctUntilChanged()

        // Emits only after all five sources have emitted, then re-evaluates on each change; the
        // checks run in order, each only if no earlier one blocked, and the final negation makes
        // true mean adding is allowed.
        return Observable.combineLatest(
            myCoffeeSlotUsedState,
            removeControlActive,
            operationState,
            favoriteProgram,
            playlistActive
        ) { slotUsed, rc, os, fp, playlistRunning ->

            var added = isAddBlocked(chosenProgram, rc, os, playlistRunning)

            if (!added) {
                added = hasCoffeeCleaningGroup(chosenProgram) or hasProgramCleaningGroup(chosenProgram)
            }

            if (!added) {
                // A My Coffee program is blocked only when the slot state is known and false; a
                // null slot state does not block.
                added = isMyCoffeeProgram(chosenProgram.key) && slotUsed != null && !slotUsed
            }

            if (!added) {
                // A favorite program is blocked while no base program is reported.
                added = isFavoriteProgram(chosenProgram.key) && fp == null
            }
            !added
        }
    }

    /**
     * Confirm callback of the name dialog; a null name is only logged and nothing is added.
     */
    private fun savePlaylistEntry(entryName: String?) {
        if (entryName != null) {
            // The playlist label may be uppercased, while the option sent to the appliance keeps
            // the name as typed.
            val displayName = toDisplayName(entryName)
            val initialMyCoffeeCustomName = mapOf(
                "ConsumerProducts.CoffeeMaker.Option.DisplayName" to entryName)

            val programKey = chosenProgram.key
            // Copying the chosen options into a new mutable map lets the name and base program be
            // added without changing the source map; the name overwrites any display name already
            // present.
            var programOptions = homeApplianceModel.homeApplianceViewModel.getChosenProgramOptionValues().toMutableMap()

            programOptions.putAll(initialMyCoffeeCustomName)

            // Favorites also carry the key of the current base program; if none is known, the
            // option is left out.
            if (isFavoriteProgram(programKey)) {
                val baseProgramKey = homeApplianceModel.applianceModel.getValue<ProgramDescription>("BSH.Common.Option.BaseProgram")?.key
                baseProgramKey?.let {
                    programOptions["BSH.Common.Option.BaseProgram"] = it
                }
            }

            // The command is built from the program key and the merged options, then stored with
            // the display name.
            val command = homeApplianceModel.programApi.buildCommand(programKey, programOptions)
            coffeePlaylistViewModel.addEntry(displayName, programKey, command)
        } else {
            loggerOf(this).info("Trying to create playlist entry with invalid entryName: %s", entryName)
        }
    }

    private fun toDisplayName(myCoffeeName: String): String {
        var name = myCoffeeName
        // Uppercases with the default locale unless the brand checker returns true for this
        // appliance.
        if (!coffeeMakerSupportsLowercaseCalculator.isBoschOrGaggenauModel(homeApplianceModel)) {
            name = myCoffeeName.uppercase(Locale.getDefault())
        }
        return name
    }

    private fun showNameDialog(validator: ValidatedProperty<String>, maxLength: Int,
                               text: BaseProperty<String>, title: StringAppValue, description: StringAppValue) {

        // The error text is fixed to the invalid-characters message; validation itself is done by
        // the validator passed in.
        val showNameDialog = ShowNameDialog(
            DefaultEditTextModel(
                Observable.just(null),
                Observable.just(resourceHelper.getString(R.string.coffeemaker_character_validation_invalid_characters)),
                validator,
                maxLength,
                text),

            resourceHelper,
            eventBus,
            Observable.just(title),
            Observable.just(description),
            Action1 { savePlaylistEntry(it) }
        )

        // Posting the event is what shows the dialog; confirming it calls savePlaylistEntry with
        // the entered text.
        eventBus.post(ShowControlDialogEvent(showNameDialog))
    }

    /**
     * The first lambda runs when the action is triggered and the second argument controls whether
     * it is enabled; the selected program is read at trigger time, so no dialog appears when none
     * is selected.
     */
    override fun createCommand(): PresenceStateSource? {
        return ObservableStateSource(
                {

                    val description = homeApplianceModel.applianceModel.getValue<ProgramDescription>("BSH.Common.Root.SelectedProgram")

                    description?.let {

                        val displayNameDescription = it.options["ConsumerProducts.CoffeeMaker.Option.DisplayName"]

                        // Despite its name, this holds the maximum name length: the program's
                        // string limit when it has one, else 40.
                        val name = when (val constraint = displayNameDescription?.valueDescription) {
                            is StringValueDescription -> constraint.maxLength().get()
                            else -> 40
                        }

                        val titleRes = R.string.playlist_alertview_title
                        val title = StringAppValueRes(titleRes)

                        val descriptionRes = R.string.playlist_alertview_description
                        val descriptionText = StringAppValueRes(descriptionRes)

                        // The text field starts with the chosen program's coffee name.
                        val text = ValueProperty.create(chosenProgramCoffeeName)
                        // Checks run on the same property the dialog edits, so the dialog's text
                        // and the validation stay in step; the max-length check uses the same
                        // limit as the field.
                        val validator = ValidatedProperty.create(
                            text,
                            Validators.required(),
                            Validators.maxLength(name),
                            PasswordValidators.validCharacters(),
                            PasswordValidators.noSurroundingSpaces(),
                            PasswordValidators.notBlank())

                        showNameDialog(validator, name,
                            text, title, descriptionText)
                    }

                    // The action produces no values, so an empty observable completes at once.
                    Observable.empty<Boolean>()
                },
            addPlayToPlaylistPossible())
    }

    override fun createActionItem(style: Int): Action? {
        val command = createCommand()
        // createCommand builds a new ObservableStateSource on every call, so an item is always
        // created here.
        return command?.let { McpActionItemImpl(title(), command, style) }
    }

    /**
     * Name dialog that keeps the base edit-text dialog's behaviour and only replaces the button
     * labels.
     */
    class ShowNameDialog(textInput: DefaultEditTextModel,
                         resourceHelper: ResourceHelper,
                         eventBus: EventBus,
                         title: Observable<StringAppValue>,
                         description: Observable<StringAppValue>,
                         onConfirm: Action1<String>) :

        EditTextControlDialogViewModel2(resourceHelper, eventBus, title, description, textInput, onConfirm) {
        /**
         * Left button is labelled as the My Coffee cancel action and right button as OK.
         */
        override fun getLeftText(): Observable<StringAppValue> = Observable.just(
            StringAppValueRes(R.string.coffeemaker_alertview_cancel_mycoffee_button_title))

        override fun getRightText(): Observable<StringAppValue> = Observable.just(
            StringAppValueRes(R.string.global_button_ok))
    }
}
