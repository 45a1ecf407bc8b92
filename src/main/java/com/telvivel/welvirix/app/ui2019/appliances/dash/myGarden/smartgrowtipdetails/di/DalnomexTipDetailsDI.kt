/*
 * Declares a Koin module that wires the plant tip details screen, binding mappers, tip sources and
 * a repository to their interfaces so the view model at the end receives them by type. Every
 * binding is a factory that builds a fresh instance on each request, except the details source,
 * which is one shared instance.
 */
@file:JvmName("DalnomexTipDetailsDI")

package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.di

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.DalnoMexTipDetailsVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.sources.DalnoMexPlantTipDetailsSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.sources.DalnoMexPlantTipDetailsSourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipListItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipListItemVMImpl
import com.telvivel.welvirix.app.utils.providers.UriHelper as UriProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import dalnomex.DalnoMexTipSource
import dalnomex.DalnoMexTipSourceImpl
import dalnomex.tips.PlantTipRepository
import dalnomex.tips.PlantTipRepositoryImpl
import dalnomex.tips.PodTipListSource
import dalnomex.tips.PodTipListSourceImpl
import tips.TipMapper

/**
 * Exposes the module to Java as a static field with no getter.
 */
@JvmField
val dalnoMexTipDetailsDI: Module = module {
    factory {
        TipMapper(get<UriProvider>())
    }
    // Because this is a single, every consumer shares one instance, along with the TipMapper it
    // got on first resolution.
    single<DalnoMexPlantTipDetailsSource> {
        DalnoMexPlantTipDetailsSourceImpl(get<AccountSource>(), get<TipMapper>())
    }
    factory<DalnoMexTipSource> {
        DalnoMexTipSourceImpl(get())
    }
    factory<PodTipListSource> {
        PodTipListSourceImpl(get())
    }
    factory<PlantTipRepository> {
        // Each repository gets its own tip source from the factory above.
        PlantTipRepositoryImpl(get<DalnoMexTipSource>())
    }
    factory<TipListItemVM> { TipListItemVMImpl() }
    factory {
        // androidApplication() needs Koin started with an Android application, and the four get()
        // calls are matched by the constructor's parameter types.
        DalnoMexTipDetailsVMImpl(androidApplication(), get(), get(), get(), get())
    }
}
