/*
 * A Koin module that wires notification action handling. The URL provider, the link use case and
 * ModuleDependencies are created as factories, so each injection gets a new instance. The action
 * router is a single, so every handler shares one instance.
 */
package com.telvivel.welvirix.app.notifications.action_handling.di

import app.editorial.ArticleUrlProvider
import app.editorial.EditorialArticleUrlProvider
import com.telvivel.welvirix.app.utils.usecase.backendservice.ZeroWasteCookingLinkUCImpl
import com.telvivel.welvirix.app.utils.usecase.backendservice.ZeroWasteCookingLinkUseCase
import com.telvivel.welvirix.app.notifications.action_handling.DefaultNotificationActionRouter
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies
import com.telvivel.welvirix.app.notifications.actions.ModuleDependenciesFactory
import org.koin.dsl.module

object NotificationCategoriesDI {
    @JvmField
    val actionHandlingModule = module {
        // The provider's one constructor argument is resolved from the graph by get(), so a
        // matching definition must be registered somewhere.
        factory<ArticleUrlProvider> { EditorialArticleUrlProvider(get()) }

        factory<ZeroWasteCookingLinkUseCase> { ZeroWasteCookingLinkUCImpl(get()) }

        // One router for the app: the action handlers register with it and it keeps them.
        single<NotificationActionRouter> { DefaultNotificationActionRouter(setAnalyticsCampaignIdUC = get()) }
        // Each lookup calls ModuleDependenciesFactory.create() rather than building the object
        // from graph definitions.
        factory<ModuleDependencies> { ModuleDependenciesFactory.create() }
    }
}
