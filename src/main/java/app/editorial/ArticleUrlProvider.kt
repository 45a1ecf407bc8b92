/*
 * Declares one operation that turns an article id into a URL string.
 */
package app.editorial

interface ArticleUrlProvider {
    fun buildArticleUrl(articleId: String): String
}
