/*
 * Builds article URLs by joining the current backend's base URL, a fixed editorial path and the
 * article id.
 */
package app.editorial

import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider

class EditorialArticleUrlProvider(
    private val backendServiceProvider: BackendServiceProvider
) : ArticleUrlProvider {
    /**
     * The backend is looked up on every call. Base B and id 42 give B + "/editorial/articles/42"
     * by plain concatenation, with no separator added or trimmed.
     */
    override fun buildArticleUrl(articleId: String): String =
        backendServiceProvider.getBackendService().getBaseUrl() +
            ARTICLES_PATH + articleId

    companion object {
        private const val ARTICLES_PATH = "/editorial/articles/"
    }
}
