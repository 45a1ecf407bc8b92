/*
 * Supplies a data-class TeaserModel whose teaserType defaults to STANDARD_TEASER, so callers omit
 * it for standard teasers; every field except id may be null.
 */
package app.teasers

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * Kotlin lambdas compare by reference, so two models built with separate click lambdas are unequal
 * even when all other fields match.
 */
@RuntimeAnnotation
data class StandardTeaserModel(
    override val id: String,
    override val title: String?,
    override val category: String?,
    override val mainImageUrl: String?,
    override val mainClickAction: (() -> Unit)?,
    override val brandImageUrl: String?,
    override val buttonText: String?,
    override val buttonClickAction: (() -> Unit)?,
    override val teaserType: TeaserTypeEnum = TeaserTypeEnum.STANDARD_TEASER
): TeaserModel
