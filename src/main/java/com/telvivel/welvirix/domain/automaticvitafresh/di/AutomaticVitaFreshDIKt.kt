/*
 * Builds a Koin module that wires the automatic Vita Fresh settings screen: use cases for
 * compartments, availability and action links, a view model for one appliance, and the fragment
 * that hosts it. The availability check and the view model both resolve the compartments use case,
 * and the link use case resolves the caller-supplied article URL mapper. Koin looks up each
 * dependency only when a definition is requested, so the order of definitions inside the block
 * does not matter.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.di

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.domain.automaticvitafresh.usecases.GetActionHandlerLinkUC
import com.telvivel.welvirix.domain.automaticvitafresh.usecases.GetActionHandlerLinkUCImpl
import com.telvivel.welvirix.domain.automaticvitafresh.usecases.GetAutomaticVitaFreshCompartmentsImplUC
import com.telvivel.welvirix.domain.automaticvitafresh.usecases.GetAutomaticVitaFreshCompartmentsUC
import com.telvivel.welvirix.domain.automaticvitafresh.usecases.IsAutomaticVitaFreshAvailableUCImpl
import com.telvivel.welvirix.domain.automaticvitafresh.viewmodels.AutomaticVitaFreshSettingsVM
import com.telvivel.welvirix.domain.automaticvitafresh.views.AutomaticVitaFreshSettingsFragment
import app.toggles.FeatureToggleChecker
import app.articles.ArticleUrlMapper
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueObserver
import app.appliance2.ApplianceConnectionSource
import lists.GetListPropertyKeysUC
import lists.GetListsUseCase
import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Every call returns a new Module, which must be loaded into Koin before any of these definitions
 * can be resolved.
 */
fun automaticVitaFreshDIModule(getArticleUrlUC: Scope.(ParametersHolder) -> ArticleUrlMapper) = module {
    // The caller supplies the definition that builds the article URL mapper.
    factory<ArticleUrlMapper>(definition = getArticleUrlUC)
    // Because this is a factory, each get, including those from the availability check and the
    // view model below, receives a fresh compartments instance.
    factory<GetAutomaticVitaFreshCompartmentsUC> {
        GetAutomaticVitaFreshCompartmentsImplUC(
            getListsUC = get<GetListsUseCase>(),
            getListPropertyKeysUC = get<GetListPropertyKeysUC>(),
            getPropertyValueUC = get<ApplianceTypedReader>()
        )
    }
    // The availability implementation is bound under the ApplianceConnectionSource type, so any
    // request for that type receives this check.
    factory<ApplianceConnectionSource> {
        IsAutomaticVitaFreshAvailableUCImpl(
            getAutomaticVitaFreshCompartmentsUC = get<GetAutomaticVitaFreshCompartmentsUC>(),
            isFeatureToggleEnabledUC = get<FeatureToggleChecker>()
        )
    }
    // This is built from the other-assets lookup and the ArticleUrlMapper defined at the top from
    // the caller's lambda.
    factory<GetActionHandlerLinkUC> {
        GetActionHandlerLinkUCImpl(
            getOtherAssetUC = get<GetOtherAssetsUC>(),
            getArticleUrlUC = get<ArticleUrlMapper>()
        )
    }
    // The appliance id must be passed as the first parameter when the view model is requested; Koin
    // fails resolution if it is missing or not a String.
    viewModel { (haId: String) ->
        AutomaticVitaFreshSettingsVM(
            haId = haId,
            getFeatureKeyIconUC = get<GetFeatureKeyIconUC>(),
            getFeatureKeyTitleUC = get<GetFeatureKeyTitleUC>(),
            changePropertyValueUC = get<ApplianceValueWriter>(),
            getAVFCompartmentsUC = get<GetAutomaticVitaFreshCompartmentsUC>(),
            isPropertyWritableUC = get<ApplianceStateReader>(),
            getListPropertyKeysUC = get<GetListPropertyKeysUC>(),
            hasPropertyAReferencedPropertyUC = get<BooleanValueObserver>(),
            getAutomaticVitaFreshArticleUrlUC = get<GetActionHandlerLinkUC>()
        )
    }
    // Koin only creates this fragment if the hosting activity has installed Koin's fragment
    // factory.
    fragment {
        AutomaticVitaFreshSettingsFragment()
    }
}
