/*
 * Lets the user save the chosen program under a custom coffee name. createCommand returns a
 * command only while a selected-program property is present. Running that command reads the name
 * option's maximum length from the selected program and posts an edit-text alert dialog on the
 * event bus. The dialog's save button selects chosenProgram with the slot flag set and the
 * formatted name. The returned Observable is always empty, so the command finishes without
 * emitting anything.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.EditTextAlertDialogData
import reactive.bindings.validation.PasswordValidators
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.ProductBrand
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.StringValueDescription
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable
import reactive.bindings.validation.Validator
import java.util.HashMap
import java.util.Locale

class McpApplyMyCoffeeCommand(
    private val applianceModel: ApplianceModel,
    private val chosenProgram: ProgramDescription,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val chosenProgramCoffeeName: String
) : McpAction {

    /**
     * The dialog is posted only when the selected program value can be read. Without that value
     * nothing is shown, but the empty Observable is still returned.
     */
    private fun showDialogForSelectedProgram(source: Any?): Observable<*> {
        applianceModel.applianceModel.getValue<ProgramDescription>("BSH.Common.Root.SelectedProgram")?.let { prog ->
            val valueDescription = prog.options["ConsumerProducts.CoffeeMaker.Option.MyCoffeeName"]?.valueDescription
            // The length falls back to 0 in two cases: when the program has no coffee-name option,
            // and when that option is not described as a string value.
            val maxCharLength = if (valueDescription is StringValueDescription) {
                valueDescription.maxLength().get()
            } else {
                0
            }
            showSaveMyCoffeeDialog(
                PasswordValidators.validCharacters(resourceHelper.getString(R.string.coffeemaker_character_validation_invalid_characters)),
                maxCharLength
            )
        }
        return Observable.empty<Any>()
    }

    /**
     * A null name becomes an empty string. Without lower-case support the name is upper-cased in
     * the device's default locale, so "latte" is sent as "LATTE".
     */
    private fun formatMyCoffeeName(myCoffeeName: String?, supportsLowerCase: Boolean): String {
        return if (myCoffeeName != null) {
            if (!supportsLowerCase) myCoffeeName.uppercase(Locale.getDefault()) else myCoffeeName
        } else {
            ""
        }
    }

    /**
     * The text field starts with chosenProgramCoffeeName. Input is checked by the given character
     * validator and capped at maxNameLength.
     */
    private fun showSaveMyCoffeeDialog(passwordValidator: Validator<String>, maxNameLength: Int) {
        eventBus.post(
            ShowAlertDialogEvent(
                EditTextAlertDialogData(
                    title = StringAppValueRes(R.string.coffeemaker_alertview_apply_mycoffee_title),
                    description = StringAppValueRes(R.string.coffeemaker_alertview_apply_mycoffee_message),
                    editTextMaxInputLength = maxNameLength,
                    editTextStrokeHint = null,
                    editTextType = 2,
                    editText = StringAppValuePlain(chosenProgramCoffeeName),
                    editTextValidator = passwordValidator,
                    primaryButtonName = StringAppValueRes(R.string.coffeemaker_alertview_save_mycoffee_button_title),
                    primaryButtonAction = { name: String? ->
                        val map = HashMap<String, Any>()
                        map["ConsumerProducts.CoffeeMaker.Option.SlotUsed"] = true
                        map["ConsumerProducts.CoffeeMaker.Option.MyCoffeeName"] = formatMyCoffeeName(name, isBoschBrand())
                        applianceModel.programApi.selectProgram(chosenProgram.key, map, 5000)
                    },
                    secondaryButtonName = StringAppValueRes(R.string.coffeemaker_alertview_cancel_mycoffee_button_title),
                    secondaryButtonAction = {}
                )
            )
        )
    }

    // Lower-case coffee names are kept only for Bosch appliances
    private fun isBoschBrand(): Boolean = applianceModel.applianceInformation.productBrand == ProductBrand.BOSCH

    override fun createCommand(): PresenceStateSource? {
        // This check uses getProperty, while the dialog step uses getValue. The command can exist
        // even when the value is null, and in that case running it posts no dialog.
        return if (applianceModel.applianceModel.getProperty<Any>("BSH.Common.Root.SelectedProgram") == null) {
            null
        } else ObservableStateSource(
            { source ->
                showDialogForSelectedProgram(source)
            }
        )
    }

    /**
     * The item is labelled with the generic apply string. It exists only when createCommand yields
     * a command.
     */
    override fun createActionItem(buttonStyle: Int): Action? {
        val command = createCommand()
        return if (command != null) {
            McpActionItemImpl(
                resourceHelper.getString(R.string.multicontrolpanel_apply_button),
                command,
                buttonStyle
            )
        } else null
    }
}
