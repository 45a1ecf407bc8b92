package app.teaser3

import rx.Observable

/**
 * Provides information about placement sections.
 */
interface TeaserSectionProvider {
    /** Emits the current mapping from placement to section info */
    val observeSections: Observable<Map<String, SectionInfoModel>>
    
    /** Returns the mapping from placement to section info */
    val sections: Map<String, SectionInfoModel>
}
