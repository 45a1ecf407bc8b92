/*
 * Adapts an ArticleUrlProvider to ArticleUrlMapper, so mapping an article id just returns the URL
 * the provider builds for it.
 */
package com.telvivel.welvirix.app.dependencies.automaticvitafresh

import app.articles.ArticleUrlMapper
import app.editorial.ArticleUrlProvider

internal class ArticleDelegate(private val delegate: ArticleUrlProvider): ArticleUrlMapper {
    override fun mapArticleId(articleId: String): String {
        return delegate.buildArticleUrl(articleId)
    }
}
