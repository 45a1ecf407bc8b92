/*
 * Immutable screen state: compartment item models and the article link.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.viewmodels

data class AutomaticVitaFreshSettingsState(
    val settingItemModels: List<AutomaticVitaFreshSettingItemModel>? = null,
    val articleUrl: String? = null,
)
