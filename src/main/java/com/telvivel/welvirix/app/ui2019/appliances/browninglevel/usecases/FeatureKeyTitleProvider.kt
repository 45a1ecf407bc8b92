/*
 * Contract for looking up a feature key title by appliance id and option key, either once or as a
 * Flow of nullable titles.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

import kotlinx.coroutines.flow.Flow

/**
 * Provides the titles of feature keys.
 */
interface FeatureKeyTitleProvider {
    fun getFeatureKeyTitle(haId: String, optionKey: String): String?
    fun observeFeatureKeyTitle(haId: String, optionKey: String): Flow<String?>
}
