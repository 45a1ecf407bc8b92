/*
 * A carousel item with a click action, an optional title and optional main and brand image URLs.
 */
package teaser.carousel

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel

interface CarouselTeaserEntry : TeaserUiModel {
    val mainClickAction: () -> Unit
    val mainImageUrl: String?
    val brandImageUrl: String?
    val title: String?
}
