package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import androidx.annotation.ColorInt

/**
 * Data model for the logged-out state view item
 */
data class HomeLoggedOutStateViewItemModel(
    val mainText: String?,
    val loginText: String?,
    val registerText: String?,
    @ColorInt val textColor: Int = 0,
    val onLoginButtonClick: () -> Unit,
    val onRegisterButtonClick: () -> Unit
)
