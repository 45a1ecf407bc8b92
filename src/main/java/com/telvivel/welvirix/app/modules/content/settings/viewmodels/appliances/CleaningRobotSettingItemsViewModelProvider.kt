/*
 * Builds the settings list items for a cleaning robot appliance. For each supported property whose
 * key is present in CleaningRobotViewModel.MAP_AVAILABLE_MAPS it adds a delete-map button item,
 * and it leaves every other supported item to ApplianceSettingsViewModel. Pressing that button
 * runs a PresenceStateSource that posts a ShowAlertDialogEvent on the shared eventBus, and the
 * DeleteMap command is sent to the appliance only from the dialog's OK action. A feature toggle
 * read through binder picks the dialog text, either from string resources or from talsaLiaUseCase;
 * in the latter case a null result sends the command at once with no dialog.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetDorleRiaUC
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingStringPropertyCommandItemViewModelImpl
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.stringValueValidation
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.StringValueDescription
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

/**
 * Every constructor argument is forwarded unchanged to ApplianceSettingsViewModel, and appliance,
 * binder, eventBus and resourceHelper used below are inherited from it rather than declared here.
 */
class CleaningRobotSettingItemsViewModelProvider constructor(allSettingsSectionItemViewModel: ValueItemViewModel,
                                                             resourceHelper: ResourceHelper,
                                                             homeApplianceViewModel: CleaningRobotViewModel,
                                                             binder: ViewEnabledBinder,
                                                             context: Context,
                                                             eventBus: EventBus,
                                                             isFeatureToggleEnabledUC: FeatureToggleChecker,
                                                             hcaAvailable: Observable<Boolean>,
                                                             areSettingsWithServerInteractionEnabled: Observable<Boolean>,
                                                             restClient: RestClient,
                                                             moduleManager: HomeApplianceModuleManager,
                                                             settingsJson: String,
                                                             dao: DaoManager) : ApplianceSettingsViewModel<CleaningRobotViewModel>(allSettingsSectionItemViewModel, resourceHelper, homeApplianceViewModel, binder, context, eventBus, isFeatureToggleEnabledUC, hcaAvailable, areSettingsWithServerInteractionEnabled, restClient, settingsJson, dao, moduleManager), KoinComponent {

    // Resolved lazily from the Koin container on first access, which is why the class also
    // implements KoinComponent; only the toggle-enabled delete path reads it.
    private val talsaLiaUseCase: GetDorleRiaUC by inject()

    // Confirmation built entirely from string resources, used when the confirmation toggle checked
    // in createAvailableMapItemViewModel is off.
    private fun deleteMapCommandWithDialog(property: GenericProperty<String>, value: String?): PresenceStateSource {
        return ObservableStateSource {
            // The title is formatted with the property's current value, read when the lambda runs
            // rather than when the item is created.
            val args = StringAppValueWithArgs.ofRes(R.string.settings_modules_cleaningrobot_alertview_delete_map_confirmation_title,
                    property.value().get())
            val message = StringAppValueRes(R.string.settings_modules_cleaningrobot_alertview_delete_map_confirmation_description)
            val ok = StringAppValueRes(R.string.settings_modules_cleaningrobot_alertview_delete_map_confirmation_button_ok)
            // Captures the map identifier taken from MAP_AVAILABLE_MAPS; the DeleteMap command is
            // sent only when this OK action is invoked, while the cancel action below does
            // nothing, so the map is left untouched.
            val okAction: () -> Unit = { appliance.executeCommand("ConsumerProducts.CleaningRobot.Command.DeleteMap", value) }
            val cancel = StringAppValueRes(R.string.settings_modules_cleaningrobot_alertview_delete_map_confirmation_button_cancel)
            val cancelAction: () -> Unit = {}
            val alertDialogData = CustomAlertDialogData(args, message, ok, okAction, cancel, cancelAction)
            // The dialog is not shown here; it is posted as an event for whichever eventBus
            // subscriber handles ShowAlertDialogEvent.
            eventBus.post(ShowAlertDialogEvent(alertDialogData))
            // Emits nothing and completes, so callers get no command result through this stream,
            // only the side effect of the posted event.
            Observable.empty<Unit>()
        }
    }


    // Variant used when the toggle is on: the dialog title and description are plain text returned
    // by talsaLiaUseCase instead of string resources.
    private fun deleteMapCommandWithTalsaLia(value: String?): PresenceStateSource {
        return ObservableStateSource {
            val homeApplianceIdentifierKey = appliance.homeApplianceIdentifier
            // Looked up by appliance identifier and command key, so different appliances can yield
            // different texts or none at all.
            val talsaLia = talsaLiaUseCase.execute(homeApplianceIdentifierKey, "ConsumerProducts.CleaningRobot.Command.DeleteMap")
            if (talsaLia != null) {
                val title = StringAppValuePlain(talsaLia.title)
                val description = StringAppValuePlain(talsaLia.description)
                val ok = StringAppValueRes(R.string.settings_modules_deactivate_confirm_button)
                val cancel = StringAppValueRes(R.string.settings_modules_deactivate_reject_button)
                val cancelAction: () -> Unit = {}
                val alertDialogData = CustomAlertDialogData(title, description, ok, { appliance.executeCommand("ConsumerProducts.CleaningRobot.Command.DeleteMap", value) }, cancel, cancelAction)
                eventBus.post(ShowAlertDialogEvent(alertDialogData))
            } else {
                // With no text returned, the map is deleted immediately and no confirmation is
                // shown.
                appliance.executeCommand("ConsumerProducts.CleaningRobot.Command.DeleteMap", value)
            }
            Observable.empty<Unit>()
        }
    }

    // Only reached from createItem when the MAP_AVAILABLE_MAPS lookup for this property's key is
    // non-null, so value is non-null on that path.
    private fun createAvailableMapItemViewModel(sectionItemViewModels: List<ValueItemViewModel>?, property: GenericProperty<String>): SettingItem2 {
        val value = CleaningRobotViewModel.MAP_AVAILABLE_MAPS[property.key]

        // Only use FA when "confirmation messages with FA" toggle enabled
        val presenceStateSource =
                if (binder.isEnabled(FeatureToggle.CONFIRMATION_MESSAGES_FA_SERVICE)) deleteMapCommandWithTalsaLia(value)
                else deleteMapCommandWithDialog(property, value)

        // The property is fetched again by key to get its value description; a description that is
        // not a StringValueDescription reaches the validator lambda below as null.
        val description = (this.appliance as CleaningRobotViewModel).getGenericProperty<String>(property.key)?.valueDescription

        // The button label is a fixed resource string wrapped in a single-value Observable, and
        // the Handler is bound to the main looper.
        return SettingStringPropertyCommandItemViewModelImpl(sectionItemViewModels, this.appliance, property,
                resourceHelper, Observable.just(resourceHelper.getString(R.string.settings_modules_cleaningrobot_delete_map_button)),
                presenceStateSource, SettingButtonItemViewModel.ButtonType.TRANSPARENT, { stringValueValidation(it, description as? StringValueDescription) }, Handler(Looper.getMainLooper()))
    }

    override fun createItem(json: Map<String, Any>?, allSettingsSectionItemViewModel: List<ValueItemViewModel>?): SettingItem2? {
        // The key is read before the support check and is used to fetch the property from the
        // cleaning robot view model.
        val key: String = json?.get("key") as String
        var viewModel: SettingItem2? = null
        // Unsupported items leave viewModel null, so the caller receives no item for them.
        if (isItemSupported(json)) {
            val property = (appliance as CleaningRobotViewModel).getGenericProperty<Any>(key)
            // Example: a key present in MAP_AVAILABLE_MAPS gets the delete-map button, while any
            // other supported key falls through to the base class factory.
            viewModel = if (CleaningRobotViewModel.MAP_AVAILABLE_MAPS[property?.key] != null) {
                createAvailableMapItemViewModel(allSettingsSectionItemViewModel, property as GenericProperty<String>)
            } else {
                super.createItem(json, allSettingsSectionItemViewModel)
            }
        }

        return viewModel
    }
}
