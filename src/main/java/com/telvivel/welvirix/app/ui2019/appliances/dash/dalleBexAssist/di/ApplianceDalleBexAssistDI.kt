/*
 * Builds a Koin module for the appliance assist screen: a view model keyed by an appliance
 * identifier, plus the factories it depends on. The identifier given to the view model is
 * forwarded with parametersOf to each per-appliance lookup, so the unit context, control model and
 * description use case all resolve for the same appliance. Every definition here is a view model
 * or factory, so each lookup builds a new object.
 */
@file:JvmName("ApplianceDalleBexAssistDI")

package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.di

import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.usecases.GetMeatLevelDescriptionUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.usecases.GetMeatLevelDescriptionUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.viewmodels.ApplianceDalleBexAssistVMImpl
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexAssist
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexAssistImpl
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexLevelFormatter
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexTemperatureFormatter
import com.telvivel.welvirix.app.utils.factories.SpannableFactory
import com.telvivel.welvirix.app.utils.factories.SpannableFactoryImpl
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControl2
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControlVMImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

@JvmField
val applianceDalleBexAssistDI = module {
    // Callers must pass the identifier as a definition parameter when obtaining this view model;
    // it is destructured here and then reused for the three parameterised lookups.
    viewModel { (haIdentifier: String) ->
        ApplianceDalleBexAssistVMImpl(
            application = androidApplication(),
            eventBusProvider = get(),
            getApplianceTrackingContextDataUC = get(),
            getApplianceTypeUC = get(),
            haId = haIdentifier,
            homeApplianceModelUnitContext = get { parametersOf(haIdentifier) },
            dalleBexAssistControlVM = get { parametersOf(haIdentifier) },
            isDalleBexAssistantChangeableUC = get(),
            sendProgramUC = get(),
            isPropertyWritableUC = get(),
            hasMultipleZonesUC = get(),
            getMeatLevelDescriptionUC = get { parametersOf(haIdentifier) },
            getProgramAnyOptionUC = get()
        )
    }

    // Takes no identifier, so each lookup gets a fresh instance built from the Android context and
    // the current localization.
    factory<DalleBexAssist> { DalleBexAssistImpl(androidContext(), get<LocalizationProvider>().getLocalization()) }

    // The formatter is resolved through the appliance's unit context definition.
    factory<DalleBexTemperatureFormatter> { (haIdentifier: String) ->
        DalleBexLevelFormatter(get<HomeApplianceModelUnitContext> { parametersOf(haIdentifier) })
    }

    // Lookups of DalleBexAssistControl2 receive this implementation; its last argument is resolved
    // with the same identifier, so its definition must accept one parameter.
    factory<DalleBexAssistControl2> { (haIdentifier: String) ->
        DalleBexAssistControlVMImpl(
            androidContext(),
            get<LocalizationProvider>().getLocalization(),
            get<ResourceHelperProvider>().getResourceHelper(),
            get<DalleBexAssist>(),
            get<HomeApplianceModelUnitContext> { parametersOf(haIdentifier) },
            get { parametersOf(haIdentifier) }
        )
    }

    // Has no dependencies; a new instance is made for each injection.
    factory<SpannableFactory> { SpannableFactoryImpl() }

    // Both parameterised lookups forward the identifier, so the description uses the same
    // appliance's unit context as the view model.
    factory<GetMeatLevelDescriptionUC> { (haIdentifier: String) ->
        GetMeatLevelDescriptionUCImpl(
            resourceHelper = get<ResourceHelperProvider>().getResourceHelper(),
            spannedFactory = get(),
            homeApplianceModelUnitContext = get { parametersOf(haIdentifier) },
            dalleBexLevelHelper = get { parametersOf(haIdentifier) }
        )
    }
}
