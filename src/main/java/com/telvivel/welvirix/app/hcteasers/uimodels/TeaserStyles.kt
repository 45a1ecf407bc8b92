/*
 * Style names that TeaserTypeEnum uses to map names to teaser types.
 */
package com.telvivel.welvirix.app.hcteasers.uimodels

const val STANDARD_TEASER_STYLE = "StandardTeaser"
const val STORY_TEASER_STYLE = "StoryTeaser"
const val CAROUSEL_TEASER_STYLE = "CarouselTeaser"
