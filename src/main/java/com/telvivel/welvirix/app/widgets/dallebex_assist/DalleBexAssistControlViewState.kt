/*
 * Immutable state made of three chip categories and an optional bottom label that defaults to
 * null.
 */
package com.telvivel.welvirix.app.widgets.dallebex_assist

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class DalleBexAssistControlViewState(
    val meatsCategory: DalleBexAssistantCategory,
    val sortsCategory: DalleBexAssistantCategory,
    val levelsCategory: DalleBexAssistantCategory,
    val bottomLabel: String? = null,
)
