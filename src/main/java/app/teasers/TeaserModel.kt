/*
 * Extends TeaserUiModel with nullable title, category, image URLs, button text and click-action
 * properties for teasers.
 */
package app.teasers

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel

interface TeaserModel: TeaserUiModel {
    val title: String?
    val category: String?
    val mainImageUrl: String?
    val mainClickAction: (() -> Unit)?
    val brandImageUrl: String?
    val buttonText: String?
    val buttonClickAction: (() -> Unit)?
}
