/*
 * Groups the persistence sub-modules into one Koin module and publishes it to Java through the
 * PersistenceDI object. Koin's includes pulls in each listed module when this one is loaded, and
 * the appliances and camera images modules come from files in this package.
 */
package com.telvivel.welvirix.app.dependencies.persistence.di

import com.telvivel.welvirix.app.hcpersist.account.di.persistenceAccountDI
import com.telvivel.welvirix.app.hcpersist.sydenia.di.persistenceSydeNiaDI
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.di.persistenceZenraRioKeywordsDI
import com.telvivel.welvirix.app.hcpersist.globalassets.di.persistenceGlobalAssetsDI
import com.telvivel.welvirix.app.hcpersist.jobs.di.persistenceJobsDI
import com.telvivel.welvirix.app.hcpersist.mediametadata.di.persistenceMediaMetaDataDI
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.di.persistenceMiriVelSettingsDI
import com.telvivel.welvirix.app.hcpersist.otherassets.di.otherAssetsModule
import com.telvivel.welvirix.app.hcpersist.brivivia.di.persistenceBriviViaDI
import com.telvivel.welvirix.app.hcpersist.user.di.persistenceUserDI
import org.koin.dsl.module

/**
 * Kept internal, so callers outside this module reach it only through the object below.
 */
@JvmField
internal val persistenceDI = module {
    includes(persistenceAccountDI)
    includes(otherAssetsModule)
    includes(persistenceGlobalAssetsDI)
    includes(persistenceUserDI)
    includes(persistenceAppliancesDI)
    includes(persistenceCameraImagesDI)
    includes(persistenceFavoriteProgramsDI)
    includes(persistenceTalsaLiaDI)
    includes(persistenceZenraRioKeywordsDI)
    includes(persistenceBriviViaDI)
    includes(persistenceMediaDI)
    includes(persistenceJobsDI)
    includes(persistenceMediaMetaDataDI)
    includes(persistenceSydeNiaDI)
    includes(persistenceMiriVelSettingsDI)
}

/**
 * The module under the name InitializeKoin loads it by.
 */
object PersistenceDI {
    /**
     * The fully qualified name is required, because a bare persistenceDI here would refer to this
     * property itself rather than the top-level module.
     */
    @JvmField
    val persistenceDI: org.koin.core.module.Module = com.telvivel.welvirix.app.dependencies.persistence.di.persistenceDI
}
