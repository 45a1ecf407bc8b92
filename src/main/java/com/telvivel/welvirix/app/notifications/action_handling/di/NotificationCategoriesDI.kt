package com.telvivel.welvirix.app.notifications.action_handling.di

import app.editorial.ArticleUrlProvider
import app.editorial.EditorialArticleUrlProvider
import com.telvivel.welvirix.app.utils.usecase.backendservice.ZeroWasteCookingLinkUCImpl
import com.telvivel.welvirix.app.utils.usecase.backendservice.ZeroWasteCookingLinkUseCase
import org.koin.dsl.module

object NotificationCategoriesDI {
    @JvmField
    val actionHandlingDI = module {
        // A factory, so every injection builds a new provider from whatever get() resolves at that
        // moment.
        factory<ArticleUrlProvider> { EditorialArticleUrlProvider(get()) }

        factory<ZeroWasteCookingLinkUseCase> { ZeroWasteCookingLinkUCImpl(get()) }
    }
}
