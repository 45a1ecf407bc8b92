/*
 * Registers a Koin module that wires the appliance control screens: three view models built from
 * caller-supplied parameters, use-case interfaces bound to their implementations, and item view
 * models built around a single control model. Screens request the view models with parameters in a
 * fixed order: a List at index 0, a ChangeValueMode at 1 and a String at 2. Every other
 * constructor argument is resolved by type through get(), from this module or any other loaded
 * module. All non-view-model entries are factories, so each injection creates a new instance and
 * no state is shared between consumers.
 */
@file:JvmName("ApplianceControlDI")

package com.telvivel.welvirix.app.hcappliancecontrol.di

import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ActiveItemsUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceControlUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.FmfValueUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.GetApplianceControlModelsUCImpl
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.GetChosenProgramKeyUCImpl
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.GetChosenProgramUCImpl
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.GetDualModelUCImpl
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.GetSingleModelUCImpl
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ProgramDescriptionUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ProgramStartUseCase
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ProgramStartUseCaseImpl
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.SelectedProgramWritableUC
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.SelectedProgramWritableUCImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.ApplianceControlVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.prf.PRFPresetApplianceControlVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.prf.PRFPresetModificationApplianceControlVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ButtonVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ChipTileContainerVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ColorChipTileContainerVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.DoubleSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.EditTextVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.EnumSelectorVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ListItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ListVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.PercentSliderVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.RadioSelectVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.SwitchVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.SwitchVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TemperatureSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TemperatureSliderVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TextInputVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.CameraPresetListSource
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.GetPrfPresetInfoVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.PRFHintVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.PRFPresetListVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.PresetListSource
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import preset.list.ListWritabilityRepository
import preset.list.ListWritabilityRepositoryImpl
import preset.list.PresetSelectionHandler
import preset.list.PresetSelectionHandlerImpl

/**
 * Together with the file-level JvmName, this exposes the module to Java as the static field
 * ApplianceControlDI.applianceControlDI. Its definitions resolve only after the module is passed
 * to Koin at start-up.
 */
@JvmField
val applianceControlDI = module {

    //ViewModels
    viewModel { params ->
        ApplianceControlVM(
            androidApplication(),
            params.elementAt(1, ChangeValueMode::class),
            params.elementAt(2, String::class),
            get(),
            get(),
            get(),
            get(),
            get(),
            params.elementAt(0, List::class),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The parameter contract matches the screen above, but here the List is the fourth constructor
    // argument. The last dependency is bound by name to isFeatureToggleEnabledUC, which lets it
    // follow the positional arguments.
    viewModel { params ->
        PRFPresetModificationApplianceControlVM(
            androidApplication(),
            params.elementAt(1, ChangeValueMode::class),
            params.elementAt(2, String::class),
            params.elementAt(0, List::class),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            isFeatureToggleEnabledUC = get()
        )
    }
    // Ten dependencies are resolved by type after the three parameters. If any of those types has
    // no loaded definition, Koin fails when this view model is first requested, not when the
    // module loads.
    viewModel { params ->
        PRFPresetApplianceControlVM(
            androidApplication(),
            params.elementAt(1, ChangeValueMode::class),
            params.elementAt(2, String::class),
            params.elementAt(0, List::class),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    //Use cases
    factory<ApplianceControlUseCase> { GetApplianceControlModelsUCImpl(get(), get(), get(), get()) }
    // Each get() is matched to the constructor parameter's type, so the order of these calls
    // carries no meaning of its own.
    factory<FmfValueUseCase> { GetSingleModelUCImpl(get(), get(), get(), get(), get()) }
    // Only the ActiveItemsUseCase type is registered here. Requesting GetDualModelUCImpl directly
    // would not resolve.
    factory<ActiveItemsUseCase> {
        GetDualModelUCImpl(get(), get(), get(), get(), get(), get(), get(), get())
    }
    // Consumers asking for SelectedProgramWritableUC receive SelectedProgramWritableUCImpl, built
    // from two resolved dependencies.
    factory<SelectedProgramWritableUC> { SelectedProgramWritableUCImpl(get(), get()) }
    // Built from one resolved dependency; a new instance is created per injection.
    factory<ProgramStartUseCase> { ProgramStartUseCaseImpl(get()) }
    // ProgramDescriptionUseCase is bound to GetChosenProgramUCImpl as it stands.
    factory<ProgramDescriptionUseCase> { GetChosenProgramUCImpl(get()) }
    // ApplianceLabelUseCase is bound to GetChosenProgramKeyUCImpl as it stands.
    factory<ApplianceLabelUseCase> { GetChosenProgramKeyUCImpl(get()) }
    // Takes no dependencies. As a factory, any selection it holds belongs only to the consumer
    // that received it.
    factory<PresetSelectionHandler> { PresetSelectionHandlerImpl() }
    // Each request gets its own repository instance.
    factory<ListWritabilityRepository> { ListWritabilityRepositoryImpl(get()) }

    //Item view model
    factory<TemperatureSliderVM> { (model: ApplianceControlModel<*>) -> TemperatureSliderVMImpl(model, get(), get()) }
    // The lambda destructures the injection parameters, so the caller must pass exactly one
    // ApplianceControlModel, as in parametersOf(model).
    factory<EnumSelectorVM> { (model: ApplianceControlModel<*>) -> ChipTileContainerVMImpl(model, get(), get()) }
    // The order is fixed: the model first, then the Event2. Passing them swapped fails the typed
    // destructuring.
    factory<SwitchVM> { (model: ApplianceControlModel<*>, event: Event2) -> SwitchVMImpl(model, event, get(), get(), get()) }
    // ButtonVM is bound to ListVMImpl as it stands.
    factory<ButtonVM> { (model: ApplianceControlModel<*>) -> ListVMImpl(model, get(), get()) }
    // The dependency is passed by name to getFeatureKeyTitleUC, while the model stays positional.
    factory<TextInputVM> { (model: ApplianceControlModel<*>) -> EditTextVMImpl(model, getFeatureKeyTitleUC = get()) }
    // Unlike its neighbours, this entry takes no injection parameters; all three arguments are
    // resolved.
    factory<PresetListSource> { GetPrfPresetInfoVMImpl(get(), get(), get()) }
    // The caller's model and booleanModel fill the seventh and eighth constructor slots, between
    // the resolved dependencies.
    factory<CameraPresetListSource> { (model: ApplianceControlModel<*>, booleanModel: BooleanModel) ->
        PRFPresetListVMImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            model,
            booleanModel,
            get()
        )
    }
    // Both parameters have the same type, so passing them in swapped order raises no error but
    // silently exchanges model and secondModel.
    factory<ListItemVM> { (model: ApplianceControlModel<*>, secondModel: ApplianceControlModel<*>) ->
        ColorChipTileContainerVMImpl(model, secondModel, get(), get())
    }
    // Takes one model parameter and one resolved dependency.
    factory<DoubleSliderVM> { (model: ApplianceControlModel<*>) -> PercentSliderVMImpl(model, get()) }
    // RadioSelectVM is bound to PRFHintVMImpl, which takes the model plus three resolved
    // dependencies.
    factory<RadioSelectVM> { (model: ApplianceControlModel<*>) -> PRFHintVMImpl(model, get(), get(), get()) }
}
