/*
 * Carousel teaser data whose type defaults to CAROUSEL_TEASER and whose entry list is narrowed to
 * the concrete entry model.
 */
package teaser.carousel

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum

data class CarouselTeaserModel(
    override val id: String,
    override val title: String,
    override val carouselTeaserRecyclerEntryList: List<CarouselTeaserRecyclerEntryModel>,
    override val teaserType: TeaserTypeEnum = TeaserTypeEnum.CAROUSEL_TEASER,
) : CarouselTeaser
