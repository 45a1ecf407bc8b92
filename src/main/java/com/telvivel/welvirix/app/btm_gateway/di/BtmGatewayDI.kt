/*
 * Declares a Koin module that wires the BTM gateway layers: one shared source at the bottom, a
 * repository wrapping it, and use cases built on that repository or on other use cases. Only the
 * source is a single, so every repository and use case instance made here reaches the same source
 * object, and any state it holds is shared across the app. Each get() is resolved when its
 * definition is first requested, so types fetched here but not defined here must be declared in
 * another loaded module by then.
 */
@file:JvmName("BtmGatewayDI")

package com.telvivel.welvirix.app.btm_gateway.di

import com.telvivel.welvirix.app.btm_gateway.sources.BtmGatewaySource
import com.telvivel.welvirix.app.btm_gateway.sources.BtmGatewaySourceImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.AddBtmApplianceIdUC
import com.telvivel.welvirix.app.btm_gateway.usecases.AddBtmApplianceIdUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.BtmGatewayUpdateAppliancesUC
import com.telvivel.welvirix.app.btm_gateway.usecases.BtmGatewayUpdateAppliancesUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.DisconnectBtmGatewayUC
import com.telvivel.welvirix.app.btm_gateway.usecases.DisconnectBtmGatewayUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.GetBtmFenteVelUC
import com.telvivel.welvirix.app.btm_gateway.usecases.GetBtmFenteVelUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.GetBtmBtStateUC
import com.telvivel.welvirix.app.btm_gateway.usecases.GetBtmBtStateUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewayAvailableUC
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewayAvailableUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewaySupportedUC
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewaySupportedUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.ResetBtmGatewayUC
import com.telvivel.welvirix.app.btm_gateway.usecases.ResetBtmGatewayUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.SetAuthTokenUC
import com.telvivel.welvirix.app.btm_gateway.usecases.SetAuthTokenUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.SetBtmFenteVelUC
import com.telvivel.welvirix.app.btm_gateway.usecases.SetBtmFenteVelUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.SetHostNameUC
import com.telvivel.welvirix.app.btm_gateway.usecases.SetHostNameUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmScanUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmScanUCImpl
import com.telvivel.welvirix.app.btm_gateway.usecases.StopBtmScanUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StopBtmScanUCImpl
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import repository.BtmGatewayRepo
import repository.BtmGatewayRepoImpl

@JvmField
val btmGatewayDI = module {
    // single builds one instance on first request and keeps it for the container's lifetime.
    // androidContext() needs the container started with an Android context, and the cast throws
    // ClassCastException unless that context is the Application.
    single<BtmGatewaySource> {
        BtmGatewaySourceImpl(
            application = androidContext() as android.app.Application,
            secureValueStore = get(),
            accountSource = get(),
            hubManager = get(),
            eventBusProvider = get()
        )
    }

    // factory makes a new repository per request, yet each wraps the one source above.
    factory<BtmGatewayRepo> {
        BtmGatewayRepoImpl(source = get())
    }

    factory<GetBtmFenteVelUC> {
        // The mapper is the ApplianceStringMapper object itself, passed directly instead of being
        // resolved through get().
        GetBtmFenteVelUCImpl(
            getAppliancesUC = get(),
            mappingUtilitiesWrapper = ApplianceStringMapper
        )
    }

    factory<SetBtmFenteVelUC> {
        SetBtmFenteVelUCImpl(btmGatewayRepo = get())
    }

    factory<IsBtmGatewaySupportedUC> {
        IsBtmGatewaySupportedUCImpl(
            isFeatureToggleEnabledUC = get(),
            isBluetoothPermissionGrantedUC = get(),
            isBluetoothOnUC = get()
        )
    }

    factory<BtmGatewayUpdateAppliancesUC> {
        // All three arguments are factories defined in this module, so each construction here also
        // builds fresh instances of them, and IsBtmGatewaySupportedUC in turn resolves its own
        // three dependencies.
        BtmGatewayUpdateAppliancesUCImpl(
            isBtmSupportedUC = get(),
            getBtmFenteVelUC = get(),
            setBTMFenteVelUC = get()
        )
    }

    factory<AddBtmApplianceIdUC> {
        AddBtmApplianceIdUCImpl(btmGatewayRepo = get())
    }

    factory<StopBtmScanUC> {
        StopBtmScanUCImpl(btmGatewayRepo = get())
    }

    factory<SetHostNameUC> {
        SetHostNameUCImpl(btmGatewayRepo = get())
    }

    factory<DisconnectBtmGatewayUC> {
        DisconnectBtmGatewayUCImpl(btmGatewayRepo = get())
    }

    factory<GetBtmBtStateUC> {
        GetBtmBtStateUCImpl(btmGatewayRepo = get())
    }

    factory<StartBtmGatewayUC> {
        StartBtmGatewayUCImpl(
            btmGatewayRepo = get(),
            isFeatureToggleEnabledUC = get()
        )
    }

    factory<IsBtmGatewayAvailableUC> {
        // Uses the same GetBtmFenteVelUC definition as BtmGatewayUpdateAppliancesUC but gets its
        // own instance, since that definition is a factory.
        IsBtmGatewayAvailableUCImpl(
            isFeatureToggleEnabledUC = get(),
            getBtmFenteVelUC = get(),
            btmGatewayRepo = get(),
        )
    }

    factory<ResetBtmGatewayUC> {
        ResetBtmGatewayUCImpl(btmGatewayRepo = get())
    }

    factory<StartBtmScanUC> {
        StartBtmScanUCImpl(btmGatewayRepo = get())
    }

    factory<SetAuthTokenUC> {
        SetAuthTokenUCImpl(btmGatewayRepo = get())
    }
}
