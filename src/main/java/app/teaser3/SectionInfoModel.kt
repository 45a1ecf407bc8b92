package app.teaser3

/**
 * Model containing information about a placement section.
 */
data class SectionInfoModel(
    val placement: String,
    val title: String?,
    val description: String?,
    val remainingTeaserSubtitle: String?,
    val remainingTeaserDescription: String?
)
