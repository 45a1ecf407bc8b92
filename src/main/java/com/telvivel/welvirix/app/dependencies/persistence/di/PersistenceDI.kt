package com.telvivel.welvirix.app.dependencies.persistence.di

import com.telvivel.welvirix.app.hcpersist.account.di.persistenceAccountModule
import com.telvivel.welvirix.app.hcpersist.sydenia.di.sydeNiaModule
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.di.persistenceZenraRioKeywordsModule
import com.telvivel.welvirix.app.hcpersist.globalassets.di.persistenceGlobalAssetsModule
import com.telvivel.welvirix.app.hcpersist.jobs.di.persistenceJobsModule
import com.telvivel.welvirix.app.hcpersist.mediametadata.di.mediaMetaDataModule
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.di.miriVelSettingsModule
import com.telvivel.welvirix.app.hcpersist.otherassets.di.otherAssetsModule
import com.telvivel.welvirix.app.hcpersist.brivivia.di.persistenceBriviViaDI
import com.telvivel.welvirix.app.hcpersist.user.di.persistenceUserDI
import org.koin.dsl.module

@JvmField
internal val persistenceDI = module {
    // Modules named here without an import, such as persistenceAppliancesDI, are declared in this
    // package.
    includes(persistenceAccountModule)
    includes(otherAssetsModule)
    includes(persistenceGlobalAssetsModule)
    includes(persistenceUserDI)
    // Its lambdas call get() for ResourceHelperProvider and other types, which some loaded module
    // must register.
    includes(persistenceAppliancesDI)
    includes(persistenceCameraImagesDI)
    includes(persistenceFavoriteProgramsModule)
    includes(persistenceTalsaLiaModule)
    includes(persistenceZenraRioKeywordsModule)
    includes(persistenceBriviViaDI)
    includes(persistenceMediaModule)
    includes(persistenceJobsModule)
    includes(mediaMetaDataModule)
    includes(sydeNiaModule)
    includes(miriVelSettingsModule)
}

/**
 * The module under the name InitializeKoin loads it by.
 */
object PersistenceDI {
    @JvmField
    val persistenceDI: org.koin.core.module.Module = com.telvivel.welvirix.app.dependencies.persistence.di.persistenceDI
}
