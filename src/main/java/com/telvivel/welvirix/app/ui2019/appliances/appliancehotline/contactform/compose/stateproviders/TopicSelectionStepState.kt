/*
 * Contract for the topic selection step: the chip categories, the selected one, and choosing a
 * category.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

interface TopicSelectionStepState {
    fun hasSelection(): Boolean
    fun getSelectedCategory(): CategoryData?
    fun selectCategory(
        category: CategoryData
    )

    fun getCategories(): List<CategoryData>

    /**
     * Implementations compare categories by categoryNameAppValue; selected marks the chosen chip.
     */
    data class CategoryData(
        val selected: Boolean = false,
        val categoryNameAppValue: StringAppValue,
    )
}
