/*
 * Supplies section info for four fixed placements, keyed by placement string, reading every title
 * and description through ResourceHelper. The sections getter builds a fresh map on each access,
 * so the text is whatever the resource helper returns at that moment. observeSections wraps one
 * such map in an Observable that emits it once and completes. No state is kept between calls.
 */
package app.teaser3

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

/**
 * Implementation of [TeaserSectionProvider] that's localized.
 */
class TeaserSectionProviderImpl(
    private val resourceHelper: ResourceHelper
) : TeaserSectionProvider {

    /**
     * Each key equals the placement stored in its SectionInfoModel, so sections["discover.howto"]
     * returns a model whose placement is "discover.howto", while an unknown placement yields null.
     * The fourth argument, read from a remaining-teasers title resource, fills
     * remainingTeaserSubtitle. mapOf keeps the four entries in their listed order.
     */
    override val sections: Map<String, SectionInfoModel>
        get() = mapOf(
                "discover" to SectionInfoModel(
                        "discover",
                        resourceHelper.getString(R.string.placement_section_discover_title),
                        resourceHelper.getString(R.string.placement_section_discover_description),
                        resourceHelper.getString(R.string.placement_section_discover_remaining_teasers_title),
                        resourceHelper.getString(R.string.placement_section_discover_remaining_teasers_description)
                ),
                "discover.tipsandtricks" to SectionInfoModel(
                        "discover.tipsandtricks",
                        resourceHelper.getString(R.string.placement_section_tipsandtricks_title),
                        resourceHelper.getString(R.string.placement_section_tipsandtricks_description),
                        resourceHelper.getString(R.string.placement_section_tipsandtricks_remaining_teasers_title),
                        resourceHelper.getString(R.string.placement_section_tipsandtricks_remaining_teasers_description)
                ),
                "discover.partners" to SectionInfoModel(
                        "discover.partners",
                        resourceHelper.getString(R.string.placement_section_discover_partners_title),
                        resourceHelper.getString(R.string.placement_section_discover_partners_description),
                        resourceHelper.getString(R.string.placement_section_discover_partners_remaining_teasers_title),
                        resourceHelper.getString(R.string.placement_section_discover_partners_remaining_teasers_description)
                ),
                "discover.howto" to SectionInfoModel(
                        "discover.howto",
                        resourceHelper.getString(R.string.placement_section_how_to_title),
                        resourceHelper.getString(R.string.placement_section_how_to_description),
                        resourceHelper.getString(R.string.placement_section_how_to_remaining_teasers_title),
                        resourceHelper.getString(R.string.placement_section_how_to_remaining_teasers_description)
                )
        )

    /**
     * sections is read once when this getter runs, so every subscriber to the returned Observable
     * sees that same snapshot. A later read of observeSections builds a new map, and no change is
     * ever pushed to earlier subscribers.
     */
    override val observeSections: Observable<Map<String, SectionInfoModel>>
        get() = Observable.just(sections)
}
