/*
 * Teaser fields shared by teaser models; all of them may be null.
 */
package app.teaser2

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel

interface TeaserModel : TeaserUiModel {
    val mainClickAction: (() -> Unit)?

    val mainImageUrl: String?

    val brandImageUrl: String?

    val title: String?
}
