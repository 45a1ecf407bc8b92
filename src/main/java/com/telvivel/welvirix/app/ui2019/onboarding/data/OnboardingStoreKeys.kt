/*
 * Wraps the stored key string of StoreKey.SHOW_ONBOARDING in an enum, read back through getKey.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.data

import com.telvivel.welvirix.app.services.datastore.StoreKey

enum class OnboardingStoreKeys(private val key: String) {
    SHOW_ONBOARDING(StoreKey.SHOW_ONBOARDING.getStoredKey());

    fun getKey() = key
}
