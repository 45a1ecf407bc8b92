package com.telvivel.welvirix.app.ui2019.profile.settings

import androidx.annotation.StringRes

/**
 * showLoader is true only for the initial value before the file is read.
 */
data class DocumentInteractionViewState(
    @StringRes val actionBarTitleId: Int,
    val shareAvailable: Boolean,
    val showLoader: Boolean,
    val documentText: String? = null,
    val fileItems: List<String>? = null
)
