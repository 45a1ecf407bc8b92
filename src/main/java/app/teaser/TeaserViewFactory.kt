/*
 * Turns a teaser UI model into the matching list control item according to its teaser type,
 * passing along an optional color.
 */
package app.teaser

import app.teaser2.StoryTeaserModel
import app.teasers.StandardTeaserModel
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.hcteasers.views.abtesting.ABTestingTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.standard.StandardTeaserViewItem
import com.telvivel.welvirix.app.hcteasers.views.story.StoryTeaserViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import teaser.carousel.CarouselTeaserModel

/**
 * The when has no else branch, so every TeaserTypeEnum constant needs a branch here. Each cast
 * assumes teaserType matches the model's real class and throws ClassCastException otherwise. AB
 * testing teasers reuse StandardTeaserModel.
 */
fun TeaserUiModel.createTeaserView(color: Int? = null): ControlItem = when (teaserType) {
    TeaserTypeEnum.STANDARD_TEASER ->
        StandardTeaserViewItem(this as StandardTeaserModel, color)
    TeaserTypeEnum.STORY_TEASER ->
        StoryTeaserViewItem(this as StoryTeaserModel, color)
    TeaserTypeEnum.CAROUSEL_TEASER ->
        CarouselTeaserViewItem(this as CarouselTeaserModel, color)
    TeaserTypeEnum.AB_TESTING_TEASER ->
        ABTestingTeaserViewItem(this as StandardTeaserModel, color)
}
