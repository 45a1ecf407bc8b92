/*
 * Immutable holder of an optional title, description and observable map of text pairs.
 */
package com.telvivel.welvirix.app.widgets.viewmodels

import rx.Observable

data class SupportInformationVM(

    val title: Observable<String>? = null,
    val description: Observable<String>? = null,
    val textPairs: Observable<Map<String?, String?>>? = null

)
