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
import z3.BtmGatewayRepo
import z3.BtmGatewayRepoImpl

@JvmField
val btmGatewayDI = module {
    // Registered as single, so every repo and use case below shares one source instance; any state
    // the source keeps outlives the short-lived factory objects built on it.
    single<BtmGatewaySource> {
        // androidContext() throws unless Koin was started with an Android context. Each get()
        // needs a binding from a module loaded alongside this one, and a missing one fails only
        // when this is first resolved.
        BtmGatewaySourceImpl(
            context = androidContext(),
            keyValueStore = get(),
            accountSource = get(),
            hubManager = get(),
            eventBusProvider = get()
        )
    }

    // A factory gives a new repo on each injection, which stays cheap because the repo only wraps
    // the shared source.
    factory<BtmGatewayRepo> {
        BtmGatewayRepoImpl(source = get())
    }

    factory<GetBtmFenteVelUC> {
        // ApplianceStringMapper is passed as the object itself instead of being resolved, so no
        // Koin binding can replace it here.
        GetBtmFenteVelUCImpl(
            getAppliances = get(),
            brandApplianceStringMapper = ApplianceStringMapper
        )
    }

    factory<SetBtmFenteVelUC> {
        SetBtmFenteVelUCImpl(repo = get())
    }

    factory<IsBtmGatewaySupportedUC> {
        IsBtmGatewaySupportedUCImpl(
            isBtmGatewayFeatureToggleEnabledUC = get(),
            isBluetoothPermissionGrantedUseCase = get(),
            bluetoothStatusChecker = get()
        )
    }

    factory<BtmGatewayUpdateAppliancesUC> {
        BtmGatewayUpdateAppliancesUCImpl(
            isBtmSupportedUC = get(),
            getBtmFenteVelUC = get(),
            setBtmFenteVelUC = get()
        )
    }

    factory<AddBtmApplianceIdUC> {
        AddBtmApplianceIdUCImpl(repo = get())
    }

    factory<StopBtmScanUC> {
        StopBtmScanUCImpl(repo = get())
    }

    factory<SetHostNameUC> {
        SetHostNameUCImpl(repo = get())
    }

    factory<DisconnectBtmGatewayUC> {
        DisconnectBtmGatewayUCImpl(repo = get())
    }

    factory<GetBtmBtStateUC> {
        GetBtmBtStateUCImpl(repo = get())
    }

    factory<StartBtmGatewayUC> {
        StartBtmGatewayUCImpl(
            repo = get(),
            isBtmGatewayFeatureToggleEnabledUC = get()
        )
    }

    factory<IsBtmGatewayAvailableUC> {
        IsBtmGatewayAvailableUCImpl(
            isBtmGatewayFeatureToggleEnabledUC = get(),
            getBtmFenteVelUC = get(),
            repo = get(),
        )
    }

    factory<ResetBtmGatewayUC> {
        ResetBtmGatewayUCImpl(repo = get())
    }

    factory<StartBtmScanUC> {
        StartBtmScanUCImpl(repo = get())
    }

    factory<SetAuthTokenUC> {
        SetAuthTokenUCImpl(repo = get())
    }
}
