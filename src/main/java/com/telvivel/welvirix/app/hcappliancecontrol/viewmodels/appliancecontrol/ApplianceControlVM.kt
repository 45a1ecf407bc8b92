/*
 * Builds the list of control item view models for one appliance's control screen.
 * getApplianceControlVMs takes models from getControlModels, where feature toggles can turn
 * lighting models into color models or hold back custom color picker models. It then groups the
 * models by appliance, sorts each group, pairs them with the title, description and icon info for
 * their feature keys, and turns each model into an item VM resolved through Koin. The latest item
 * VMs and info models are stored in ValueProperty fields, which runAsyncTapActions and the info
 * button read.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol

import android.app.Application
import app.appvalues.toPlainString
import app.homeappliance.HomeApplianceGroupSource
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.BOOLEAN_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.COLOR_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.COMMAND
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.ENUM_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.LIST_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.PERCENTAGE_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.RGB_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.STRING_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel.Type.TEMPERATURE_MODEL
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceControlUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ButtonVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ControlItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.DoubleSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.EnumSelectorVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ListItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.SwitchVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TemperatureSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TextInputVM
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonVM
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import infomodel.InfoModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import rx.Observable
import drawables.DrawableConverter

/**
 * changeValueMode decides whether runAsyncTapActions does anything. haId is used for the appliance
 * type lookup, for tracking data and for the notifications VM.
 */
open class ApplianceControlVM(
    application: Application,
    private val changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
    private val haId: String,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val features: List<ApplianceFeature>,
    private val getApplianceControlModelsUC: ApplianceControlUseCase,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    notificationsVMFactoryProvider: NotificationsVMFactoryProvider
) : BaseViewModel(application), KoinComponent {

    /**
     * When the lighting toggle is on, a model whose fmfKey is in this list is rewritten as
     * COLOR_MODEL, whatever its original type.
     */
    private val lightingControlKeys = listOf("Refrigeration.Common.Setting.Light.HandleLight.Color")
    /**
     * When the custom color picker toggle is on, an RGB_MODEL with one of these keys is removed
     * from the visible list and kept in rgbModel instead.
     */
    private val colorPickerKeys = listOf(
        "Refrigeration.Common.Setting.Light.HandleLight.CustomColor",
        "BSH.Common.Setting.AmbientLightCustomColor"
    )
    /**
     * With no known type this becomes "Appliance", so controlScreenName reads
     * "Appliances.Appliance.Control".
     */
    private val applianceType: String = getApplianceTypeUC.getApplianceType(haId) ?: "Appliance"
    /**
     * Replaced on every emission of getApplianceControlVMs. Until the first emission it stays
     * empty, so runAsyncTapActions has nothing to run.
     */
    protected val applianceControlVMs = ValueProperty<List<ControlItemVM<*>>>(emptyList())
    private val infoModels = ValueProperty<List<InfoModel>>(emptyList())
    /**
     * Created once with an empty list and placed at the head of every emitted list.
     */
    private val localNotificationsVM: LocalNotificationsVM = notificationsVMFactoryProvider.getNotificationsVMFactory().createNotificationsVM(emptyList(), applianceType, haId)
    /**
     * Takes the infoModels stream rather than a snapshot, so it follows each list set in
     * getApplianceControlVMs.
     */
    private val infoButtonVM: InfoButtonVM = get {
        parametersOf(infoModels.observe())
    }
    private val saveButtonEnabledProperty = ValueProperty.create(false)

    /**
     * Set as a side effect of mapToVisibleControlModels and read by controlItemVM for the
     * COLOR_MODEL item. The mapping runs first in the chain, so it is filled before the items are
     * built.
     */
    protected var rgbModel: ApplianceControlModel<*>? = null

    val analyticsDataProvider: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(haId)
            }
        }

    val controlScreenName: String
        get() = "Appliances.$applianceType.Control"

    fun observeSaveButtonEnabled(): Observable<Boolean> = saveButtonEnabledProperty.observe()

    val isAsynchronous: Boolean
        get() = changeValueMode == ChangeValueMode.ASYNCHRONOUS

    /**
     * Calls tapAction on every current item VM, and only in ASYNCHRONOUS mode. In SYNCHRONOUS mode
     * it does nothing.
     */
    open fun runAsyncTapActions() {
        if (changeValueMode == ChangeValueMode.ASYNCHRONOUS) {
            applianceControlVMs.get().forEach { vm -> vm.tapAction.invoke() }
        }
    }

    fun setSaveButtonEnabled(enabled: Boolean) {
        saveButtonEnabledProperty.set(enabled)
    }

    private fun hasColorModel(models: List<ApplianceControlModel<*>>): Boolean {
        // True if any model in the given group has COLOR_MODEL type. sortModels uses this to pick
        // BooleanFirstModelOrder.
        return models.map { it.type }.contains(COLOR_MODEL)
    }

    private fun toColorModel(model: ApplianceControlModel<*>): ApplianceControlModel<*> {
        // Only the type changes. Mode, info and the inner model carry over unchanged.
        return ApplianceControlModel(COLOR_MODEL, model.mode, model.info, model.model)
    }

    // Emits a single null when the model has no feature key.
    private fun observeInfoModel(haId: String, fmfKey: String?): Observable<InfoModel?> {
        if (fmfKey == null) return null.toObservable<InfoModel?>()

        val title = getFeatureKeyTitleUC.executeRx(haId, fmfKey)
        val description = getFeatureKeyDescriptionUC.executeRx4(haId, fmfKey)
        val icon = getFeatureKeyIconUC.executeRx(haId, fmfKey, fallback = false)
        // combineLatest emits only after title, description and icon have each emitted once, and
        // it emits again whenever any of them changes. A null value gives a null field in
        // InfoModel.
        return Observable.combineLatest(title, description, icon) { t, d, i -> InfoModel(t?.toPlainString(), d?.toPlainString(), i?.let { DrawableConverter.convert(it) }?.let { drawableAppValue -> DrawableAppValuePlain.ofDrawable(drawableAppValue) }) }
    }

    private fun mapToVisibleControlModels(models: List<ApplianceControlModel<*>>): List<ApplianceControlModel<*>> {
        // mapNotNull drops the models for which the branch returns null. For example, with both
        // toggles on, HandleLight.Color becomes COLOR_MODEL and an RGB_MODEL with CustomColor is
        // removed and stored in rgbModel.
        return models.mapNotNull { model ->
            when {
                isLightingControlModel(model) -> {
                    toColorModel(model)
                }
                isCustomColorPickerModel(model) -> {
                    rgbModel = model
                    null
                }
                else -> {
                    model
                }
            }
        }
    }

    /**
     * Unlike the color picker check, this one does not look at the model type; only the toggle and
     * the key matter.
     */
    private fun isLightingControlModel(model: ApplianceControlModel<*>) = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CUSTOMIZATION_LIGHTING_CONTROL) &&
            model.model?.fmfKey in lightingControlKeys

    private fun isCustomColorPickerModel(model: ApplianceControlModel<*>) = model.type == RGB_MODEL &&
            isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CUSTOM_COLOR_PICKER) &&
            model.model?.fmfKey in colorPickerKeys

    private fun sortByApplianceGroup(models: List<ApplianceControlModel<*>>): List<ApplianceControlModel<*>> {
        // groupBy keeps the order in which applianceIds first appear. Each group is sorted on its
        // own with its appliance's group, then the groups are flattened in that order.
        val modelsGroupedByHaId = models.groupBy { it.info.applianceId }
        return modelsGroupedByHaId.map { entry -> sortModels(getApplianceGroupUC.getHomeApplianceGroup(entry.key), entry.value) }.flatten()
    }

    private fun sortedWithInfoModels(models: Observable<List<ApplianceControlModel<*>>>): Observable<Pair<List<ApplianceControlModel<*>>, List<InfoModel>>> {
        // switchMap drops the info combination for the previous list when a new model list
        // arrives, so info from an old list is not paired with a newer list.
        return models.switchMap { list ->
            val sortedModels = sortByApplianceGroup(list)
            val info = sortedModels.map { model -> observeInfoModel(model.info.applianceId, model.model?.fmfKey) }
            // Models without a feature key give null info, and these nulls are filtered out. The
            // info list can therefore be shorter than the model list, and positions need not
            // match.
            ObservableUtils.combineAs(info) { sortedModels to it.toList().filterNotNull() }
        }
    }

    fun getApplianceControlVMs(): Observable<List<*>> {
        // Emits the notifications VM and the info button VM first, then the item VMs. The stored
        // properties are only updated while this stream is subscribed.
        return sortedWithInfoModels(getControlModels()).map {
            val (models, infoModels) = it
            // COMMAND and RGB_MODEL models give no item and are dropped here.
            val itemViewModels = models.mapNotNull { model -> controlItemVM(model) }
            applianceControlVMs.set(itemViewModels)
            this.infoModels.set(infoModels)
            listOf(localNotificationsVM, infoButtonVM) + itemViewModels
        }
    }

    protected open fun getControlModels(): Observable<List<ApplianceControlModel<*>>> {
        // Subclasses can override this to supply other models. The lighting and color picker
        // mapping only applies if they call through to this version.
        return getApplianceControlModelsUC.execute(features, changeValueMode).map {
            mapToVisibleControlModels(it)
        }
    }

    protected open fun controlItemVM(model: ApplianceControlModel<*>): ControlItemVM<*>? {
        // The when covers every Type, so a new Type needs a branch here. SwitchVM gets null as its
        // second parameter, and ListItemVM gets rgbModel, which may be null.
        return when (model.type) {
            TEMPERATURE_MODEL -> get<TemperatureSliderVM> { parametersOf(model) }
            PERCENTAGE_MODEL -> get<DoubleSliderVM> { parametersOf(model) }
            ENUM_MODEL -> get<EnumSelectorVM> { parametersOf(model) }
            BOOLEAN_MODEL -> get<SwitchVM> { parametersOf(model, null) }
            COLOR_MODEL -> get<ListItemVM> { parametersOf(model, rgbModel) }
            LIST_MODEL -> get<ButtonVM> { parametersOf(model) }
            STRING_MODEL -> get<TextInputVM> { parametersOf(model) }
            COMMAND -> null
            RGB_MODEL -> null
        }
    }

    /**
     * Sorts the [ApplianceControlModel] additionally depending on the [HomeApplianceGroup].
     */
    protected open fun sortModels(haGroup: HomeApplianceGroup?, models: List<ApplianceControlModel<*>>): List<ApplianceControlModel<*>> {
        // A color model in the group takes priority over the appliance group. Refrigeration groups
        // use ListFirstModelOrderAlt, and any other group or a null group uses
        // ListFirstModelOrder.
        val sorting = when {
            hasColorModel(models) -> BooleanFirstModelOrder()
            else -> when (haGroup) {
                HomeApplianceGroup.REFRIGERATOR -> ListFirstModelOrderAlt()
                HomeApplianceGroup.FREEZER -> ListFirstModelOrderAlt()
                HomeApplianceGroup.WINE_COOLER -> ListFirstModelOrderAlt()
                HomeApplianceGroup.FRIDGE_FREEZER -> ListFirstModelOrderAlt()
                else -> ListFirstModelOrder()
            }
        }
        // Models are sorted by sortIndex first. On a tie, false sorts before true, so models
        // without setDefaultValue come before models that have one. sortedWith is stable, so
        // remaining ties keep their input order.
        return models.sortedWith(compareBy<ApplianceControlModel<*>>({ sorting.sortIndex(it) }, { it.model?.setDefaultValue != null }))
    }
}
