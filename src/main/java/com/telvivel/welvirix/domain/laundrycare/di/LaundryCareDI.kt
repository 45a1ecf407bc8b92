/*
 * Koin module that builds a fresh event title source and a fresh feedback view model on each
 * request, with haId and eventKey supplied at runtime.
 */
package com.telvivel.welvirix.domain.laundrycare.di

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import eventtitle.EventTitleProvider
import eventtitle.EventTitleSource
import org.koin.dsl.module
import com.telvivel.welvirix.domain.laundrycare.viewmodel.SubmitFeedbackViewModel

val laundryCareDI = module {
    factory<EventTitleSource> { EventTitleProvider(getFeatureKeyTitleUC = get<GetFeatureKeyTitleUC>()) }
    // Parameters are destructured by position, so callers must pass haId first and eventKey
    // second, as the parametersOf call in SubmitFeedbackFragment does.
    factory { (haId: String, eventKey: String) ->
        SubmitFeedbackViewModel(
            haId = haId,
            eventSource = get<EventTitleSource>(),
            eventKey = eventKey,
        )
    }
}
