/*
 * Registers the browning-level use cases with Koin so that callers can resolve them by interface
 * type. Every binding is a factory, so each lookup builds a new instance. Constructor arguments
 * are filled with get() from the wider Koin graph. The module is handed out through
 * getBrowningLevelModule and must be loaded before these types can be resolved.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.di

import com.telvivel.welvirix.app.modules.homeappliance.oven.browninglevel.DurationFormatter
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelAssetKeyImpl
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelEstimatedDurationUC
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelEstimatedDurationUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelInfoUC
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelInfoUCImpl
import org.koin.dsl.module

/**
 * With createdAtStart set to false, loading the module builds nothing; instances exist only once
 * they are requested.
 */
private val browningLevelDI = module(createdAtStart = false) {
    // Each get() resolves a parameter by its type, so a definition for every parameter must be
    // loaded or resolution fails at runtime.
    factory<GetBrowningLevelEstimatedDurationUC> {
        GetBrowningLevelEstimatedDurationUCImpl(
            get(), get()
        )
    }
    factory { DurationFormatter() }
    factory<GetBrowningLevelInfoUC> {
        GetBrowningLevelInfoUCImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Consumers that ask for FeatureKeyTitleProvider receive this implementation, and the named
    // arguments pin each resolved dependency to its parameter.
    factory<FeatureKeyTitleProvider> {
        GetBrowningLevelAssetKeyImpl(
            getChosenProgramKeyUC = get(),
            getPropertyValueUC = get()
        )
    }
}

fun getBrowningLevelModule() = browningLevelDI
