/*
 * Koin module that wires the blender scale screen: its view models, a unit label provider and two
 * use cases. Every definition is a factory, so each lookup builds a new instance. The screen and
 * dialog view models take runtime parameters from the caller and pass the appliance id on to
 * nested lookups, so that dependency is resolved for that appliance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.di

import com.telvivel.welvirix.app.control_dialogs.viewmodels.ScaleTargetValueControlDialogVMImpl
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderControlDialogViewModel2
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.BlenderScaleFragmentArgs
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetBlenderCapacityUC
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetBlenderCapacityUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetScaleReferenceIngredientUnitUC
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetScaleReferenceIngredientUnitUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels.BlenderScaleVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels.ScaleVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels.ScaleViewModel
import app.ingredientunit.IngredientUnitLabelProvider
import app.ingredientunit.IngredientUnitLabelProviderImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import rx.subjects.BehaviorSubject

/**
 * Exposes the module as a plain static field for Java callers instead of through a getter.
 */
@JvmField
val applianceBlenderScaleDI = module {

    // Caller must pass BlenderScaleFragmentArgs through parametersOf. The arguments are
    // positional, so their order must match the constructor. Only the eleventh dependency gets
    // arguments.haIdentifier; the rest are resolved by type.
    factory<BlenderScaleVMImpl> { (arguments: BlenderScaleFragmentArgs) ->
        BlenderScaleVMImpl(
            androidApplication(),
            arguments,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get { parametersOf(arguments.haIdentifier) },
            get(),
            get(),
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

    factory<ScaleViewModel> {
        ScaleVMImpl()
    }

    // The caller supplies haIdentifier, which is forwarded to the provider's single dependency.
    factory<IngredientUnitLabelProvider> { (haIdentifier: String) ->
        IngredientUnitLabelProviderImpl(get { parametersOf(haIdentifier) })
    }

    // Both parameters are required in this order. The caller's subject becomes targetValue, and
    // haId is also passed on to the unit mapper lookup.
    factory<SliderControlDialogViewModel2> { (haId: String, dataReadySubject: BehaviorSubject<Int?>) ->
        ScaleTargetValueControlDialogVMImpl(
            haId = haId,
            targetValue = dataReadySubject,
            resourceHelperProvider = get(),
            eventBusProvider = get(),
            isApplianceConnectedUC = get(),
            getBlenderCapacityUC = get(),
            getScaleReferenceIngredientUnitUC = get(),
            blenderUnitValueMapper = get { parametersOf(haId) })
    }

    factory<GetBlenderCapacityUC> {
        GetBlenderCapacityUCImpl(
            getApplianceGroupUC = get()
        )
    }

    factory<GetScaleReferenceIngredientUnitUC> {
        GetScaleReferenceIngredientUnitUCImpl(
            getProgramOptionValueUC = get()
        )
    }

}
