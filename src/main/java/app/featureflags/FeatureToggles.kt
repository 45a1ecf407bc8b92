/*
 * Creates a top-level feature toggle object via featureToggleDI with two fixed strings.
 */
package app.featureflags

import annotations.FieldAnnotation
import com.telvivel.welvirix.app.hcfeaturetoggles.di.featureToggleDI

@FieldAnnotation
val featureToggle = featureToggleDI("VnA7Burg75rsB31REXk6N", "9.4.1")
