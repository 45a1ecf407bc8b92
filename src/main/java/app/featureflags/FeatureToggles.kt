package app.featureflags

import annotations.FieldAnnotation
import com.telvivel.welvirix.app.hcfeaturetoggles.di.FeatureToggleDI

/**
 * Built once when this file loads and shared as a top-level value.
 */
@FieldAnnotation
val featureToggle = FeatureToggleDI
    .createFeatureToggleModule("VnA7Burg75rsB31REXk6N", "9.4.1")
