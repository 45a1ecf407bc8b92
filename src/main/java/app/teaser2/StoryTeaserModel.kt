/*
 * Story teaser data; teaserType defaults to STORY_TEASER, and equality includes the click lambda,
 * which compares by reference.
 */
package app.teaser2

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class StoryTeaserModel(override val id: String, override val title: String?, override val mainImageUrl: String?, override val mainClickAction: (() -> Unit)?, override val brandImageUrl: String?, override val teaserType: TeaserTypeEnum = TeaserTypeEnum.STORY_TEASER) : TeaserModel
