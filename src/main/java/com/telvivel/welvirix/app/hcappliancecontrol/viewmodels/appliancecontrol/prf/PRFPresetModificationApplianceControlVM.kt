/*
 * Builds the control list for editing a preset and enables saving only while the preset has a
 * name. getControlModels removes the model whose combined key contains the USED list key from the
 * base stream and keeps it in usedModel. controlItemVM turns each remaining model into an item
 * view model fetched from Koin. The init block follows the name input's text to drive the save
 * button. After the base tap actions run, the held boolean model is switched on and synchronized,
 * which does nothing until getControlModels has emitted at least once.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.prf

import android.app.Application
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceControlUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.ApplianceControlVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ButtonVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ControlItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.DoubleSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.EnumSelectorVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ListItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.SwitchVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TemperatureSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TextInputVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.ListKey
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import app.homeappliance.HomeApplianceGroupSource
import app.toggles.FeatureToggleChecker
import org.koin.core.component.get
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import org.koin.core.parameter.parametersOf

class PRFPresetModificationApplianceControlVM(
    application: Application,
    changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
    haId: String,
    features: List<ApplianceFeature>,
    getApplianceControlModelsUC: ApplianceControlUseCase,
    getApplianceGroupUC: HomeApplianceGroupSource,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    notificationsVMFactoryProvider: NotificationsVMFactoryProvider,
    scheduler: Scheduler = Schedulers.computation(),
    isFeatureToggleEnabledUC: FeatureToggleChecker
) : ApplianceControlVM(
    application,
    changeValueMode,
    haId,
    getApplianceGroupUC,
    getApplianceTrackingContextDataUC,
    getFeatureKeyTitleUC,
    getFeatureKeyDescriptionUC,
    getFeatureKeyIconUC,
    features,
    getApplianceControlModelsUC,
    isFeatureToggleEnabledUC,
    getApplianceTypeUC,
    notificationsVMFactoryProvider,
) {

    // Model whose key marks the preset as used; it is kept out of the shown control list.
    private var usedModel: ApplianceControlModel<*>? = null

    init {
        // switchMap drops the previous text stream whenever the item list is emitted again, so
        // only the current name input drives the button. distinctUntilChanged skips repeated
        // names, and both subscribing and observing use the given scheduler.
        applianceControlVMs.observe().switchMap { getCurrentPresetName(it) }.distinctUntilChanged().also {
            bindings.subscribeBindingOn(it, ::onTextChanged, scheduler, scheduler)
        }
    }

    /**
     * Takes the first TextInputVM whose id contains the NAME key, treating a null id as no match.
     * With no such input it emits one null, which disables saving.
     */
    private fun getCurrentPresetName(controlVms: List<ControlItemVM<*>>): Observable<String> {
        return controlVms.filterIsInstance<TextInputVM>()
            .find { it.id?.contains(ListKey.NAME.value) ?: false }
            ?.textStream()
            ?: Observable.just(null)
    }

    private fun onTextChanged(text: String?) {
        // Null and an empty name both give false, so saving is disabled; "A" gives true.
        setSaveButtonEnabled(text?.isNotEmpty() ?: false)
    }

    /**
     * Acts only on a boolean used model. If none has been found yet, or it has another type, the
     * preset is left unchanged; otherwise true is selected before synchronize is invoked.
     */
    private fun selectBooleanPreset() {
        val boolModel = usedModel
        if (boolModel != null && boolModel.type == ApplianceControlModel.Type.BOOLEAN_MODEL) {
            boolModel.onSelect.invoke(true)
            boolModel.onSynchronize.invoke()
        }
    }

    /**
     * Returns null for COMMAND and RGB models. Each other type is resolved through Koin as one
     * item type, with the model passed as a parameter.
     */
    override fun controlItemVM(model: ApplianceControlModel<*>): ControlItemVM<*>? {
        return when (model.type) {
            ApplianceControlModel.Type.TEMPERATURE_MODEL -> {
                get<TemperatureSliderVM> {
                    parametersOf(model)
                }
            }
            ApplianceControlModel.Type.COMMAND, ApplianceControlModel.Type.RGB_MODEL -> {
                null
            }
            ApplianceControlModel.Type.ENUM_MODEL -> {
                get<EnumSelectorVM> {
                    parametersOf(model)
                }
            }
            ApplianceControlModel.Type.BOOLEAN_MODEL -> {
                get<SwitchVM> {
                    // The switch receives an explicit null as its second parameter.
                    parametersOf(model, null)
                }
            }
            ApplianceControlModel.Type.COLOR_MODEL -> {
                get<ListItemVM> {
                    // A color item also gets rgbModel from the base class.
                    parametersOf(model, rgbModel)
                }
            }
            ApplianceControlModel.Type.LIST_MODEL -> {
                get<ButtonVM> {
                    parametersOf(model)
                }
            }
            ApplianceControlModel.Type.PERCENTAGE_MODEL -> {
                get<DoubleSliderVM> {
                    parametersOf(model)
                }
            }
            ApplianceControlModel.Type.STRING_MODEL -> {
                get<TextInputVM> {
                    parametersOf(model)
                }.apply {
                    // Every string input is created hidden. getCurrentPresetName still reads the
                    // text of the one whose id holds the NAME key.
                    setVisible(false)
                }
            }
        }
    }

    override fun getControlModels(): Observable<List<ApplianceControlModel<*>>> {
        return super.getControlModels().map {
            // usedModel is reassigned on each emission. If no key matches, it becomes null and the
            // filter removes nothing. If several match, find keeps the first one.
            usedModel = it.find { model -> model.info.combinedKey.contains(ListKey.USED.value) }
            it.filter { model -> model != usedModel }
        }
    }

    override fun runAsyncTapActions() {
        super.runAsyncTapActions()
        // Runs only after the base class's tap actions have finished.
        selectBooleanPreset()
    }
}
