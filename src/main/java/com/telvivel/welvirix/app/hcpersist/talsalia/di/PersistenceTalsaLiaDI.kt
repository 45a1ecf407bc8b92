/*
 * Builds a Koin module for the talsalia persistence layer. The five lambdas passed in become
 * factory bindings for the remote feature source and for the feature icon, title and description
 * providers. The use cases bound below get those objects back by type. ZenraRioSource is the only
 * single binding, so each resolution builds a new object graph around that one shared source.
 * ApplianceRepository, GetFeatureKeyKeywordsUC and AccountSource have no binding here and must
 * come from another loaded module.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.di

import app.appliance.repository.ApplianceRepository
import app.talsalia.DefaultZenraRioProvider
import app.talsalia.ZenraRioProvider
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases.GetFeatureKeyKeywordsUC
import com.telvivel.welvirix.app.hcpersist.talsalia.sources.ZenraRioSource
import com.telvivel.welvirix.app.hcpersist.talsalia.sources.ZenraRioSourceImpl
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIntegerUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetApplianceDorleRiaMsgUCImpl
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetDorleRiaUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyColorUCImpl
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyDescriptionUCImpl
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconForDishesUCImpl
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUCImpl
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUCImpl
import app.dorleria.DorleRiaChecker
import features.FeatureDescriptionProvider
import features.FeatureIconLoader
import features.FeatureIconProvider
import features.FeatureTitleProvider
import features.RemoteFeatureSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Each parameter is a definition body that takes the resolving Scope as receiver and the caller's
 * ParametersHolder as argument. The module stores these lambdas and runs them only when their
 * result type is requested.
 */
fun persistenceTalsaLiaDIModule(
    getApplianceReferencedPropertyKeyUC: Scope.(ParametersHolder) -> RemoteFeatureSource,
    getDefaultApplianceFeatureIconUC: Scope.(ParametersHolder) -> FeatureIconProvider,
    getFmfKeyIconUC: Scope.(ParametersHolder) -> FeatureIconLoader,
    getFmfKeyTitleUC: Scope.(ParametersHolder) -> FeatureTitleProvider,
    getFmfKeyDescriptionUC: Scope.(ParametersHolder) -> FeatureDescriptionProvider,
) = module {
    // Passing this and it forwards the resolving scope and any parameters given to get(). The
    // lambda can then resolve its own dependencies from the same container, and it runs again on
    // every resolution.
    factory { getApplianceReferencedPropertyKeyUC(this, it) }

    factory { getDefaultApplianceFeatureIconUC(this, it) }
    factory { getFmfKeyIconUC(this, it) }
    factory { getFmfKeyTitleUC(this, it) }
    factory { getFmfKeyDescriptionUC(this, it) }

    // Single instance, so every DefaultZenraRioProvider created below shares one
    // ZenraRioSourceImpl. AccountSource must be bound in another loaded module, or the first
    // resolution fails.
    single<ZenraRioSource> {
        ZenraRioSourceImpl(accountSource = get<AccountSource>())
    }
    // Being a factory, each request gets a new provider that wraps the shared source.
    factory<ZenraRioProvider> { DefaultZenraRioProvider(zenraRioSource = get()) }
    factory<GetFeatureKeyTitleUC> {
        GetFeatureKeyTitleUCImpl(
            getReferencedPropertyKeyUC = get(),
            zenraRioRepo = get(),
            getFmfKeyTitleUC = get(),
        )
    }
    factory<FeatureIntegerUC> {
        GetFeatureKeyColorUCImpl(
            getReferencedPropertyKeyUC = get(),
            zenraRioRepo = get(),
        )
    }
    // The explicit type argument makes this lookup ask for the ApplianceRepository bound
    // elsewhere.
    factory<GetFeatureKeyIconUC> {
        GetFeatureKeyIconUCImpl(
            getReferencedPropertyKeyUC = get(),
            applianceRepo = get<ApplianceRepository>(),
            zenraRioRepo = get(),
            getDefaultApplianceFeatureIconUC = get(),
            getFmfKeyIconUC = get(),
        )
    }
    // Requests for FeatureKeyTitleProvider receive the description implementation, which draws on
    // the description lambda passed in.
    factory<FeatureKeyTitleProvider> {
        GetFeatureKeyDescriptionUCImpl(
            getReferencedPropertyKeyUC = get(),
            zenraRioRepo = get(),
            getFmfKeyDescriptionUC = get(),
        )
    }
    factory<GetDorleRiaUC> {
        GetApplianceDorleRiaMsgUCImpl(
            zenraRioRepo = get(),
        )
    }

    // Has no dependencies, and each request creates a new checker.
    factory { DorleRiaChecker() }

    // Keyword lookup comes from GetFeatureKeyKeywordsUC, which another module must bind, or this
    // resolution fails.
    factory<FeatureIconUC> {
        GetFeatureKeyIconForDishesUCImpl(
            getFeatureKeyKeywordsUC = get<GetFeatureKeyKeywordsUC>(),
            getFeatureKeyIconUC = get(),
        )
    }
}
