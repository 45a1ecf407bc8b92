/*
 * Common contract for teaser UI items: each one exposes its type and an id.
 */
package com.telvivel.welvirix.app.hcteasers.uimodels

interface TeaserUiModel {
    val teaserType: TeaserTypeEnum
    val id: String
}
