/*
 * Defines the automatic vita-fresh DI module, wrapping the container's ArticleUrlProvider in an
 * ArticleDelegate.
 */
package com.telvivel.welvirix.app.dependencies.automaticvitafresh

import com.telvivel.welvirix.domain.automaticvitafresh.di.automaticVitaFreshDIModule
import app.editorial.ArticleUrlProvider

/**
 * Lets Java read the module as a plain static field.
 */
@JvmField
val automaticVitaFreshDI = automaticVitaFreshDIModule {
    ArticleDelegate(get<ArticleUrlProvider>())
}
