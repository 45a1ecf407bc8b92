/*
 * Builds the TalsaLia persistence module from five factory lambdas, each resolving one constructor
 * argument through get(). In order, they create the appliance key reader and then the
 * unavailable-icon, feature icon, feature title and feature text sources. The arguments are
 * matched by position, so reordering them passes each implementation to a different parameter.
 */
package com.telvivel.welvirix.app.dependencies.persistence.di

import com.telvivel.welvirix.app.hcpersist.talsalia.di.persistenceTalsaLiaDIModule
import app.resources4.ApplianceKeyReaderImpl
import app.resources4.FeatureIconSourceImpl
import app.resources4.FeatureTextSourceImpl
import app.resources4.FeatureTitleSourceImpl
import app.resources4.UnavailableIconSourceImpl

@JvmField
val persistenceTalsaLiaDI = persistenceTalsaLiaDIModule({
    ApplianceKeyReaderImpl(
        get()
    )
}, {
    UnavailableIconSourceImpl(
        get()
    )
}, {
    FeatureIconSourceImpl(
        get()
    )
}, {
    FeatureTitleSourceImpl(
        get()
    )
}, {
    FeatureTextSourceImpl(
        get()
    )
})
