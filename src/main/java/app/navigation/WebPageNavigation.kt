/*
 * Declares how NavDirections are built for a web page from a url; all three flags default to
 * false, so callers may pass only the url.
 */
package app.navigation

import androidx.navigation.NavDirections

interface WebPageNavigation {
    fun toWebPage(
            url: String,
            injectJsInterface: Boolean = false,
            navigationFooterHidden: Boolean = false,
            openUntrustedUrlsInternal: Boolean = false
    ): NavDirections
}
