/*
 * Carousel entry data whose type defaults to CAROUSEL_TEASER; equality and hashing include the
 * click lambda, which compares by identity, so entries rebuilt with new lambdas are unequal.
 */
package teaser.carousel

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum

data class CarouselTeaserRecyclerEntryModel(
    override val id: String,
    override val title: String?,
    override val mainImageUrl: String?,
    override val mainClickAction: () -> Unit,
    override val brandImageUrl: String?,
    override val teaserType: TeaserTypeEnum = TeaserTypeEnum.CAROUSEL_TEASER,
) : CarouselTeaserEntry
