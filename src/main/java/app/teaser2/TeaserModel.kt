package app.teaser2

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel

/**
 * All four are nullable, so consumers must handle a missing action, image or title.
 */
interface TeaserModel : TeaserUiModel {
    override val mainClickAction: (() -> Unit)?

    override val mainImageUrl: String?

    override val brandImageUrl: String?

    override val title: String?
}
