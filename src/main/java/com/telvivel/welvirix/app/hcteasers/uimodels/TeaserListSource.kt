package com.telvivel.welvirix.app.hcteasers.uimodels

import rx.e_2

interface TeaserListSource {
    /**
     * Emits teaser lists for one placement key; haId defaults to null.
     */
    fun teasers(teaserPlacement: String, haId: String? = null): e_2<List<TeaserUiModel>>
}
