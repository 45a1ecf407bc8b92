/*
 * Adapts optional error explanation and solution data to the ItemDetailsViewModel interface. Most
 * getters derive strings or flags from whether a constructor argument is null or empty, and fall
 * back to empty strings or lists. The only mutable state is areSolutionsShown. The primary action
 * flips it, while getStateObservable and getTextObservable expose it. The secondary and tertiary
 * actions forward to the optional solution and explanation commands.
 */
package com.telvivel.welvirix.app.widgets.viewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable

class ErrorSolutionViewModelImpl(
    val resourceHelper: ResourceHelper,
    private val explanationTextLabel: String? = null,
    private val explanationActionLabel: String? = null,
    private val explanationActionCommand: PresenceStateSource? = null,
    private val explanationItems: List<ToolButtonViewModel>? = null,
    private val solutionActionLabel: String? = null,
    private val solutionActionCommand: PresenceStateSource? = null,
    private val causeItems: List<ToolButtonViewModel>? = mutableListOf(),
    private val explanationImage: Drawable? = null,
    private val alwaysShowSolution: Boolean = false,
) : ItemDetailsViewModel {

    /**
     * Starts at alwaysShowSolution and changes only through toggleSolutionsShown.
     */
    private val areSolutionsShown: BaseProperty<Boolean> = ValueProperty.create(alwaysShowSolution)

    /**
     * The code and the header both depend on explanationItems alone. With no explanation items,
     * both return "".
     */
    override fun getCode(): String? {
        return if (explanationItems.isNullOrEmpty()) {
            ""
        } else {
            resourceHelper.getString(
                R.string.error_solution_view_possible_solutions_label
            )
        }
    }

    /**
     * Cause items are returned only when explanationItems is non-null, even if it is empty. For
     * example, explanationItems = emptyList and causeItems = [a] gives [a], while a null
     * explanationItems gives an empty list.
     */
    override fun getExtraItems() = if (explanationItems == null || causeItems == null) {
        listOf()
    } else {
        causeItems
    }

    override fun getHeader(): String? {
        return if (explanationItems.isNullOrEmpty()) {
            ""
        } else {
            resourceHelper.getString(
                R.string.error_solution_view_possible_causes_label
            )
        }
    }

    /**
     * The label is shown only if a command exists to run it.
     */
    override fun getHint() = if (solutionActionCommand != null && !solutionActionLabel.isNullOrEmpty()) {
        solutionActionLabel
    } else {
        ""
    }

    override fun getIcon() = explanationImage

    override fun getItems() = explanationItems ?: listOf()

    /**
     * Each call wraps the function reference in a new ObservableStateSource.
     */
    override fun getPrimaryAction() = ObservableStateSource(::toggleSolutionsShown)

    override fun getSecondaryAction(): PresenceStateSource = ObservableStateSource(::runSolutionAction)

    override fun getTertiaryAction() = ObservableStateSource(::runExplanationAction)

    override fun getStateObservable() = areSolutionsShown.observe()

    override fun getSubtitle(): String? = explanationActionLabel

    /**
     * Each emission of the flag becomes the hide-button title when true and the show-button title
     * when false.
     */
    override fun getTextObservable() = areSolutionsShown.observe().map { isShown ->
        if (isShown) {
            resourceHelper.getString(R.string.error_solution_view_hide_button_title)
        } else {
            resourceHelper.getString(R.string.error_solution_view_show_button_title)
        }
    }

    /**
     * With alwaysShowSolution false and only explanationTextLabel set, the item is collapsible.
     * With every label and list null or empty, it is not. alwaysShowSolution true always makes it
     * non-collapsible.
     */
    override fun isCollapsible() = !alwaysShowSolution && (isHighlighted() || isSelectable() || isVisible())

    override fun isDismissible() = !causeItems.isNullOrEmpty()

    override fun isHighlighted() = !explanationTextLabel.isNullOrEmpty()

    override fun isRequired() = !explanationActionLabel.isNullOrEmpty()

    override fun isSelectable() = !explanationItems.isNullOrEmpty()

    override fun isVisible() = !solutionActionLabel.isNullOrEmpty()

    override fun getDetailText(): CharSequence {
        // A null label is converted as "", and a null conversion result also yields "".
        return resourceHelper.toHtmlSpanned(explanationTextLabel ?: "") ?: ""
    }

    // Runs the solution command; the action itself emits nothing
    private fun runSolutionAction(@Suppress("UNUSED_PARAMETER") parameter: Any): Observable<*>? {
        // A null command makes this action a no-op.
        solutionActionCommand?.defaultState()
        return null
    }

    // Runs the explanation command; the action itself emits nothing
    private fun runExplanationAction(@Suppress("UNUSED_PARAMETER") parameter: Any): Observable<*>? {
        explanationActionCommand?.defaultState()
        return null
    }

    private fun toggleSolutionsShown(@Suppress("UNUSED_PARAMETER") parameter: Any): Observable<*>? {
        // Both the state observable and the text observable read this flag.
        areSolutionsShown.set(!areSolutionsShown.get())
        return null
    }
}
