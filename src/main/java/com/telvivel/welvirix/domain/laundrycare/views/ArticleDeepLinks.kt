/*
 * Holds one private deep-link URI with the welvirix scheme that opens an article by identifier.
 */
package com.telvivel.welvirix.domain.laundrycare.views

/**
 * Deep links for articles.
 */
object ArticleDeepLinks {
    private const val ARTICLE_DEEP_LINK = "welvirix://openArticle?identifier=de-die-sch-nsten-backideen-fur-ostern"
}
