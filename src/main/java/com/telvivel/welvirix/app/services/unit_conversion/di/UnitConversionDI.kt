/*
 * Registers the unit-conversion services in a Koin module as factories, so every lookup builds a
 * new instance instead of sharing one. The unit converter and the appliance unit context both get
 * their resource helper from ResourceHelperProvider when they are resolved. The appliance context
 * also needs a haId argument from the caller. The object re-exposes the same module as a static
 * field for Java callers.
 */
package com.telvivel.welvirix.app.services.unit_conversion.di

import com.telvivel.welvirix.app.services.unit_conversion.DurationFormatter
import com.telvivel.welvirix.app.services.unit_conversion.DurationFormatterImpl
import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContextImpl
import com.telvivel.welvirix.app.services.unit_conversion.UnitConversionFunctions
import com.telvivel.welvirix.app.services.unit_conversion.UnitConverter
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import org.koin.dsl.module

@JvmField
val UNIT_CONVERSION_MODULE = module {

    factory<UnitConversionFunctions> {
        // The resource helper is fetched from the provider on every resolution, not captured once
        // when the module is built.
        UnitConverter(get<ResourceHelperProvider>().getResourceHelper())
    }

    factory<DurationFormatter> {
        // Both constructor arguments are resolved from the Koin graph by type.
        DurationFormatterImpl(get(), get())
    }

    // Callers must pass haId as an injection parameter, because this definition cannot be resolved
    // without it.
    factory<HomeApplianceModelUnitContext> { (haId: String) ->
        HomeApplianceModelUnitContextImpl(get<ResourceHelperProvider>().getResourceHelper(), get(), haId)
    }
}

/**
 * The module under the name InitializeKoin loads it by.
 */
object UnitConversionDI {
    /**
     * JvmField turns this into a plain static field, so Java code can read the module without a
     * getter.
     */
    @JvmField
    val UNIT_CONVERSION_MODULE: org.koin.core.module.Module = com.telvivel.welvirix.app.services.unit_conversion.di.UNIT_CONVERSION_MODULE
}
