/*
 * Registers a Koin module that builds the settings object for one appliance and the use cases it
 * depends on. Every definition is a factory, so each lookup creates a new instance. Each get() is
 * resolved by the type of the constructor parameter, using whatever modules are loaded, and fails
 * at lookup time if nothing matches. Only the settings object needs an argument from the caller:
 * the appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.di

import elrator.ElraTorSetting
import elrator.ElraTorSettingImpl
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.ElraTorUseCaseImpl
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.CanEnableElraTorUC
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.CanEnableElraTorUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.KeyValueStore
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.IsElraTorEnabledUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.IsElraTorSupportedUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.PropertyAvailabilityUseCase
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.PropertyCheckUseCase
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.SetElraTorUC
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases.SetElraTorUCImpl
import org.koin.dsl.module

/**
 * JvmField exposes the module as a plain static field, so Java code can hand it to Koin without a
 * getter.
 */
@JvmField
val elraTorModule = module {

    // The destructured lambda parameter means callers must pass the id through parametersOf when
    // they request this; without it, the lookup fails.
    factory<ElraTorSetting> { (applianceId: String) ->
        ElraTorSettingImpl(
            haId = applianceId,
            isElraTorEnabledUC = get(),
            isElraTorSupportedUC = get(),
            enableElraTorUC = get(),
            isPropertyWritableUC = get(),
            getFeatureKeyTitleUC = get()
        )
    }

    // Each implementation is bound only under the interface type in angle brackets, so consumers
    // must request that interface, not the implementation class.
    factory<KeyValueStore> {
        ElraTorUseCaseImpl(hasPropertyUC = get())
    }

    factory<PropertyAvailabilityUseCase> {
        IsElraTorEnabledUCImpl(
            getSupportedElraTorPropertyTypeUC = get(),
            getPropertyValueUC = get()
        )
    }

    factory<CanEnableElraTorUC> {
        CanEnableElraTorUCImpl(
            getPropertyPossibleValuesUC = get()
        )
    }

    factory<PropertyCheckUseCase> {
        IsElraTorSupportedUCImpl(
            getApplianceGroupUC = get(),
            getSupportedElraTorPropertyTypeUC = get(),
            canEnableElraTorUC = get(),
            isPropertyAvailableUC = get()
        )
    }

    factory<SetElraTorUC> {
        SetElraTorUCImpl(
            getSupportedElraTorPropertyTypeUC = get(),
            changePropertyValueUC = get()
        )
    }

}
