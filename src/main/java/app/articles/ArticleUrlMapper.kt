/*
 * Declares a mapping from an article ID to another string.
 */
package app.articles

interface ArticleUrlMapper {
    fun mapArticleId(articleId: String): String
}
