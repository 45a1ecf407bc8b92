package com.telvivel.welvirix.app.hcteasers.di

import com.telvivel.welvirix.app.dependencies.teasers.HasBaseConfigurationChangedUCImpl
import com.telvivel.welvirix.app.dependencies.teasers.HasHomeAppliancesChangedUCImpl
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserProviderImpl

object TeasersDI {
    /**
     * Each get() supplies one constructor argument from the module, so the number of calls must
     * match each constructor.
     */
    @JvmField
    val teasersModule = teasersDIModule(
        // viewModels
        { TeaserProviderImpl(get(), get(), get(), get(), get(), get(), get(), get()) },
        // UCs
        { HasBaseConfigurationChangedUCImpl(get(), get(), get()) },
        { HasHomeAppliancesChangedUCImpl(get()) },
    )
}
