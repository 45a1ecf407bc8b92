package com.telvivel.welvirix.domain.automaticvitafresh.viewmodels

/**
 * Defaults allow an argument-free initial state with no items and no article URL.
 */
data class AutomaticVitaFreshSettingsState(
    val settingItemModels: List<AutomaticVitaFreshSettingItemModel> = emptyList(),
    val articleUrl: String? = null
)
