/*
 * Describes a carousel teaser for the UI: an id, a type, a title and its list of entries.
 */
package teaser.carousel

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel

interface CarouselTeaser: TeaserUiModel {
    override val teaserType: TeaserTypeEnum
    override val id: String
    val title: String
    val carouselTeaserRecyclerEntryList: List<CarouselTeaserEntry>
}
