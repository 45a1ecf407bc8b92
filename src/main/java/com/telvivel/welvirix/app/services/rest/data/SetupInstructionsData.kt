/*
 * Immutable setup instruction entry marked with RuntimeAnnotation; category is its only nullable
 * field.
 */
package com.telvivel.welvirix.app.services.rest.data

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class SetupInstructionsData(
    open val title: String,
    open val description: String,
    open val locale: String,
    open val url: String,
    open val category: String?
)
