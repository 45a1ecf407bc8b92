/*
 * Declares a source that emits teaser UI model lists for a placement, optionally narrowed by
 * appliance id; loadTeasers by default just forwards to teasers.
 */
package com.telvivel.welvirix.app.hcteasers.uimodels

import rx.Observable

interface TeaserListSource {
    fun teasers(teaserPlacement: String, haId: String? = null): Observable<List<TeaserUiModel>>

    fun loadTeasers(teaserPlacement: String, haId: String? = null): Observable<List<TeaserUiModel>> = teasers(teaserPlacement, haId)
}
