/*
 * Registers Koin factories for the Alexa QR landing-page use case and URL builder, creating a new
 * instance on each lookup.
 */
package com.telvivel.welvirix.app.alexa.di

import alexa.qr.AlexaQrUrlBuilder
import alexa.qr.AlexaQrUrlBuilderImpl
import alexa.qr.DefaultGetAlexaQrLandingPageUrlUc
import alexa.qr.GetAlexaQrLandingPageUrlUc
import annotations.FieldAnnotation
import org.koin.dsl.module

/**
 * Alexa Features
 */
@FieldAnnotation
val alexaDI = module {
    factory<GetAlexaQrLandingPageUrlUc> { DefaultGetAlexaQrLandingPageUrlUc() }
    // Both arguments are resolved from loaded Koin modules, and resolution fails if either has no
    // definition.
    factory<AlexaQrUrlBuilder> { AlexaQrUrlBuilderImpl(get(), get()) }
}
