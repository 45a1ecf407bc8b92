package com.telvivel.welvirix.app.ui2019.profile.settings

import androidx.annotation.StringRes

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * showLoader is true only for the initial value before the file is read.
 * Defaults describe the initial state: loader shown, no text or files, sharing off.
 */
@RuntimeAnnotation
data class DocumentInteractionViewState(
    @StringRes val actionBarTitleId: Int = 0,
    val shareAvailable: Boolean = false,
    val showLoader: Boolean = true,
    val documentText: String? = null,
    val fileItems: List<String>? = null
)
