/*
 * Registers the Koin bindings for the compartments screen. These are a view model built for each
 * appliance id, and factories that bind four use-case interfaces to one implementation each. The
 * view model and the implementations get their collaborators by type from the same Koin graph, so
 * every requested type must be registered in some loaded module. A factory creates a new instance
 * on each request, so consumers never share these use-case objects.
 */
package com.telvivel.welvirix.app.hccompartments.di

import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.BooleanValueObserver
import app.homeappliance.data.ListValueReader
import com.telvivel.welvirix.app.homeappliance.usecases.TemperatureFormatter
import com.telvivel.welvirix.app.hccompartments.usecases.ApplianceCompartmentAvailabilityUC
import com.telvivel.welvirix.app.hccompartments.usecases.ApplianceCompartmentAvailabilityUCImpl
import com.telvivel.welvirix.app.hccompartments.usecases.CompartmentInfoUseCase
import com.telvivel.welvirix.app.hccompartments.usecases.CompartmentListUseCase
import com.telvivel.welvirix.app.hccompartments.usecases.GetApplianceCompartmentContainerUC
import com.telvivel.welvirix.app.hccompartments.usecases.GetApplianceCompartmentContainerUCImpl
import com.telvivel.welvirix.app.hccompartments.usecases.GetApplianceCompartmentInfoUCImpl
import com.telvivel.welvirix.app.hccompartments.usecases.GetApplianceCompartmentsUCImpl
import com.telvivel.welvirix.app.hccompartments.viewmodels.CompartmentsVM
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import lists.GetListPropertyKeysUC
import lists.GetListsUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object CompartmentsDI {

  /**
   * JvmField exposes compartmentsDI as a plain static field, so Java code can read it without a
   * getter.
   */
  @JvmField
  val compartmentsDI = module {

    // The appliance id is handed over as the first definition parameter.
    viewModel { (applianceId: String) ->
      CompartmentsVM(
        androidApplication(),
        haId = applianceId,
        getApplianceAliasUC = get(),
        getApplianceCompartmentContainerUC = get<GetApplianceCompartmentContainerUC>(),
        getApplianceCompartmentsUC = get<CompartmentListUseCase>(),
        getApplianceCompartmentInfoUC = get<CompartmentInfoUseCase>(),
        getListPropertyKeysUC = get<GetListPropertyKeysUC>(),
        hasPropertyAReferencedPropertyUC = get<BooleanValueObserver>(),
        getApplianceTypeUC = get<GetApplianceTypeUseCase>(),
        notificationsVMFactoryProvider = get<NotificationsVMFactoryProvider>()
      )
    }

    // Binds the container use case to its implementation so that other definitions can ask for the
    // interface type.
    factory<GetApplianceCompartmentContainerUC> {
      // The untyped get() resolves the dependency by the type of the constructor's parameter.
      GetApplianceCompartmentContainerUCImpl(get())
    }

    // The explicit type arguments on get decide which bindings are injected, so changing a
    // parameter type needs a matching binding.
    factory<CompartmentListUseCase> {
      GetApplianceCompartmentsUCImpl(
        getListsUC = get<GetListsUseCase>(),
        getListPropertyKeysUC = get<GetListPropertyKeysUC>(),
        getPropertyValueUC = get<ApplianceTypedReader>()
      )
    }

    // Availability resolves the container factory above, so each availability instance receives
    // its own fresh container use case.
    factory<ApplianceCompartmentAvailabilityUC> {
      ApplianceCompartmentAvailabilityUCImpl(getApplianceCompartmentContainerUC = get<GetApplianceCompartmentContainerUC>())
    }

    // None of the seven collaborators requested here is declared in this module, so each must be
    // registered in another loaded module or resolution fails when this factory runs.
    factory<CompartmentInfoUseCase> {
      GetApplianceCompartmentInfoUCImpl(
        getListPropertyKeysUC = get<GetListPropertyKeysUC>(),
        getPropertyValueUC = get<ApplianceTypedReader>(),
        getFeatureKeyTitleUC = get<GetFeatureKeyTitleUC>(),
        getFeatureKeyIconUC = get<GetFeatureKeyIconUC>(),
        formatTemperatureUC = get<TemperatureFormatter>(),
        isPropertyWritableUC = get<ApplianceStateReader>(),
        getPropertyPossibleValuesUC = get<ListValueReader>(),
      )
    }

  }
}
