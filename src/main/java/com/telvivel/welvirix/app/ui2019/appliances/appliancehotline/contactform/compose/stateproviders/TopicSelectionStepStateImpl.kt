/*
 * Keeps the topic chip list and a selection flag in one Compose state object. The object is
 * replaced whole on each selection, so observers see one consistent change. Every list is built
 * from the fixed companion list defaultCategories. Choosing a category therefore clears any
 * earlier choice.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders

import androidx.compose.runtime.mutableStateOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

class TopicSelectionStepStateImpl : TopicSelectionStepState {
    /**
     * Starts with all default categories unselected and the selection flag false.
     */
    private val viewStateHolder = mutableStateOf(
        ViewState(
            defaultCategories,
            false
        )
    )

    private fun getViewState() = viewStateHolder.value

    private fun setViewState(viewState: ViewState) {
        viewStateHolder.value = viewState
    }

    override fun hasSelection(): Boolean {
        return getViewState().isChipSelected
    }

    /**
     * Returns null before any selection, or when the chosen category matched no default name.
     */
    override fun getSelectedCategory(): TopicSelectionStepState.CategoryData? {
        return getViewState().listCategoryDataChip.firstOrNull {
            it.selected
        }
    }

    /**
     * Rebuilds from defaultCategories, not the current list, marking only entries whose name
     * equals the argument's. For example, choosing the service chip leaves only the second entry
     * selected. The flag becomes true even with no match, so hasSelection can be true while
     * getSelectedCategory is null.
     */
    override fun selectCategory(category: TopicSelectionStepState.CategoryData) {
        setViewState(
            ViewState(
                defaultCategories.map {
                    it.copy(
                        selected = it.categoryNameAppValue == category.categoryNameAppValue,
                    )
                },
                isChipSelected = true
            )
        )
    }

    override fun getCategories(): List<TopicSelectionStepState.CategoryData> = getViewState().listCategoryDataChip

    /**
     * isChipSelected is tracked apart from the per-entry flags; only selectCategory sets it, and
     * nothing resets it.
     */
    data class ViewState(val listCategoryDataChip: List<TopicSelectionStepState.CategoryData>, val isChipSelected: Boolean = false)

    companion object {
        /**
         * Shared by all instances; this order is what getCategories returns before and after
         * selection, and each entry starts unselected by the CategoryData default.
         */
        val defaultCategories = listOf(
            TopicSelectionStepState.CategoryData(
                categoryNameAppValue = StringAppValueRes(R.string.contact_form_topic_selection_appliances_chip)
            ),
            TopicSelectionStepState.CategoryData(
                categoryNameAppValue = StringAppValueRes(R.string.contact_form_topic_selection_service_chip)
            ),
            TopicSelectionStepState.CategoryData(
                categoryNameAppValue = StringAppValueRes(R.string.contact_form_topic_selection_spare_parts_chip)
            ),
            TopicSelectionStepState.CategoryData(
                categoryNameAppValue = StringAppValueRes(R.string.contact_form_topic_selection_accessories_chip)
            ),
            TopicSelectionStepState.CategoryData(
                categoryNameAppValue = StringAppValueRes(R.string.contact_form_topic_selection_cleaners_chip)
            ),
            TopicSelectionStepState.CategoryData(
                categoryNameAppValue = StringAppValueRes(R.string.contact_form_topic_selection_hc_chip)
            ),
            TopicSelectionStepState.CategoryData(
                categoryNameAppValue = StringAppValueRes(R.string.contact_form_topic_selection_others_chip)
            ),
        )
    }
}
