/*
 * Builds the control items for an appliance screen, pulling the preset auto-detection model out of
 * the control models and handing it to the list item instead. getControlModels combines the base
 * model stream with the cameras setting read through propertyValueUC. On each emission it stores
 * the matching model in presetModel, drops it from the list, and appends a command model when
 * detection is blocked. controlItemVM and sortModels both read presetModel together with the
 * feature toggle, so they reflect the latest combined emission. Until the first emission
 * presetModel is null, and those methods behave as if no preset exists.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.prf

import android.app.Application
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceTypedReader
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceControlUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.ApplianceControlVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.ListFirstModelOrderAlt
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ControlItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.DoubleSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.EnumSelectorVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ListItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.RadioSelectVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.SwitchVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TemperatureSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TextInputVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.CameraPresetListSource
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import rx.Observable

/**
 * View model that manages an appliance control screen with possibilities to see, change and control the device state.
 *
 * Unlike the standard appliance control VM, this view model handles the preset auto detection:
 * the preset model is taken out of the control models and handed to the list item instead.
 */
class PRFPresetApplianceControlVM(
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
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    getPropertyValueUC: ApplianceTypedReader,
) : ApplianceControlVM(
    application = application,
    changeValueMode = changeValueMode,
    haId = haId,
    getApplianceGroupUC = getApplianceGroupUC,
    getApplianceTrackingContextDataUC = getApplianceTrackingContextDataUC,
    getFeatureKeyTitleUC = getFeatureKeyTitleUC,
    getFeatureKeyDescriptionUC = getFeatureKeyDescriptionUC,
    getFeatureKeyIconUC = getFeatureKeyIconUC,
    features = features,
    getApplianceControlModelsUC = getApplianceControlModelsUC,
    isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
    getApplianceTypeUC = getApplianceTypeUC,
    notificationsVMFactoryProvider = notificationsVMFactoryProvider,
) {
    /**
     * Private copies of constructor parameters so the helpers below can use them; the base class
     * receives the same values.
     */
    private val haId: String = haId
    private val featureToggleUC = isFeatureToggleEnabledUC
    private val propertyValueUC = getPropertyValueUC
    /**
     * Rewritten on every combined emission in getControlModels; null before the first emission or
     * when no model key contains ACTIVE_PRESET_BY_AUTO_DETECTION_KEY.
     */
    private var presetModel: ApplianceControlModel<*>? = null

    /**
     * The toggle is read on every call rather than stored.
     */
    private fun isVitaFreshFeatureEnabled(): Boolean =
        featureToggleUC.isEnabled(FeatureToggle.PRF_AUTOMATED_VITA_FRESH)

    /**
     * Whether the preset auto detection is blocked: the preset model is available
     * (found in the model list and the "Automated Vita Fresh" toggle is enabled)
     * and the "Enable cameras" setting is disabled.
     * In that case a command item is appended to the control models.
     * */
    private fun isAutoDetectionBlocked(cameraEnabled: Boolean?): Boolean =
        isPresetModelAvailable() && cameraEnabled == false

    /**
     * The extra item appended when auto detection is blocked; controlItemVM turns this COMMAND
     * model into a RadioSelectVM. It carries only the appliance id and no model value.
     */
    private fun createCommandModel(): ApplianceControlModel<Unit> =
        ApplianceControlModel(
            type = ApplianceControlModel.Type.COMMAND,
            mode = ChangeValueMode.ASYNCHRONOUS,
            info = ApplianceControlModel.Info(
                homeApplianceId = this.haId,
                fmfKey = ""
            ),
            model = null
        )

    /**
     * Only a boolean key containing PRESET_AUTO_DETECTION_KEY, with the toggle on, gets success
     * feedback; otherwise null is passed on to SwitchVM. For example, a key ending in
     * "ActivePresetByAutoDetection" does not match, because "By" sits between the two words.
     */
    private fun createSuccessFeedback(key: String) =
        if (key.contains(PRESET_AUTO_DETECTION_KEY) && isVitaFreshFeatureEnabled()) {
            ShowFeedbackViewEvent(
                title = StringAppValueRes(R.string.refrigeration_ai_analysis_started_feedback_title),
                type = FeedbackType.SUCCESS
            )
        } else {
            null
        }

    /**
     * Both conditions are needed: a preset found in the last model list and the toggle on.
     */
    private fun isPresetModelAvailable() =
        presetModel != null && isVitaFreshFeatureEnabled()

    /**
     * The map turns a null reading into false, so an unknown camera setting counts as disabled.
     * That makes isAutoDetectionBlocked true whenever a preset is available.
     */
    private fun observeCamerasEnabled(): Observable<Boolean> {
        return propertyValueUC.observe(
            homeApplianceId = haId,
            key = "Refrigeration.Common.Setting.EnableCameras",
            classType = Boolean::class
        ).map { it == true }
    }

    /**
     * Each model type resolves its item view model through Koin with the model as a parameter;
     * RGB_MODEL yields null, so no item is created for it.
     */
    override fun controlItemVM(model: ApplianceControlModel<*>): ControlItemVM<*>? = when (model.type) {
        ApplianceControlModel.Type.ENUM_MODEL -> get<EnumSelectorVM> {
            parametersOf(model)
        }
        ApplianceControlModel.Type.BOOLEAN_MODEL -> get<SwitchVM> {
            parametersOf(model, createSuccessFeedback(model.info.combinedKey))
        }
        ApplianceControlModel.Type.LIST_MODEL -> get<CameraPresetListSource> {
            // Null when there is no preset or its value is not a BooleanModel; takeIf also
            // withholds it while the toggle is off.
            val presetBooleanModel = presetModel?.let { it.model as? BooleanModel }
            parametersOf(model, presetBooleanModel.takeIf { isVitaFreshFeatureEnabled() })
        }
        ApplianceControlModel.Type.TEMPERATURE_MODEL -> get<TemperatureSliderVM> {
            parametersOf(model)
        }
        ApplianceControlModel.Type.STRING_MODEL -> get<TextInputVM> {
            parametersOf(model)
        }
        ApplianceControlModel.Type.COMMAND -> get<RadioSelectVM> {
            parametersOf(model)
        }
        ApplianceControlModel.Type.COLOR_MODEL -> get<ListItemVM> {
            parametersOf(model, rgbModel)
        }
        ApplianceControlModel.Type.PERCENTAGE_MODEL -> get<DoubleSliderVM> {
            parametersOf(model)
        }
        ApplianceControlModel.Type.RGB_MODEL -> null
    }

    override fun getControlModels(): Observable<List<ApplianceControlModel<*>>> {
        // share() lets further subscribers reuse one upstream subscription instead of starting a
        // new one.
        val models = super.getControlModels()
            .share()
        val cameraSetting = observeCamerasEnabled()
            .share()
        // combineLatest emits only after both sources have emitted at least once, then recomputes
        // on every new model list or camera value.
        return Observable.combineLatest(models, cameraSetting) { globalModels, camerasEnabled ->
            presetModel = globalModels.firstOrNull { it.info.combinedKey.contains(ACTIVE_PRESET_BY_AUTO_DETECTION_KEY) }
            val sharedModels = globalModels.filter { it != presetModel }
            // Example: preset found, toggle on and cameras off gives the list without the preset
            // plus one command model. With cameras on, it gives only the list without the preset.
            if (isAutoDetectionBlocked(camerasEnabled)) {
                sharedModels + createCommandModel()
            } else {
                sharedModels
            }
        }
    }

    /**
     * Primary key is the sort index from ModelTypeOrder while a preset is available, otherwise
     * from ListFirstModelOrderAlt. Ties are broken by combinedKey in string order. A new order
     * object is built for each comparison.
     */
    override fun sortModels(
        haGroup: HomeApplianceGroup?,
        models: List<ApplianceControlModel<*>>
    ): List<ApplianceControlModel<*>> =
        models.sortedWith(
            compareBy(
                { if (isPresetModelAvailable()) ModelTypeOrder().sortIndex(it) else ListFirstModelOrderAlt().sortIndex(it) },
                { it.info.combinedKey }
            )
        )

    /**
     * Both keys are matched as substrings of combinedKey with contains, not by equality.
     */
    private companion object {
        const val PRESET_AUTO_DETECTION_KEY = "PresetAutoDetection"
        const val ACTIVE_PRESET_BY_AUTO_DETECTION_KEY = "ActivePresetByAutoDetection"
    }
}
