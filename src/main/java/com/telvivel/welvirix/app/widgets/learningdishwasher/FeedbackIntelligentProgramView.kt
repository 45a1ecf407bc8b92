package com.telvivel.welvirix.app.widgets.learningdishwasher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.telvivel.welvirix.domain.laundrycare.views.FeedbackControlView
import app.ui.binding.LearningProgramFeedbackViewBinding
import app.properties.ValueProperty

/**
 * Learning program feedback view that displays a title, a feedback text and a list of selectable items.
 *
 * The component renders:
 * - a title above the feedback list
 * - a feedback text area displaying a single message value
 * - a selectable list of items backed by [FeedbackControlView]
 *
 * Observable selection is exposed via [observeSelection].
 */
class FeedbackIntelligentProgramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent set to true adds the layout to this FrameLayout at once, so
     * every binding view exists as soon as the constructor finishes.
     */
    private val binding = LearningProgramFeedbackViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Returns the value property holding the currently selected item index.
     *
     * The index is taken from the selection state of the [FeedbackControlView].
     */
    fun observeSelection(): ValueProperty<Int?> {
        // The selection lives in binding.feedbackView; this view keeps no index of its own.
        return binding.feedbackView.selectionState
    }

    /**
     * Sets the feedback text shown to the user.
     *
     * @param feedbackText The message to display; may be null to clear the feedback text.
     */
    fun setFeedbackText(feedbackText: String?) {
        binding.feedback.text = feedbackText
    }

    /**
     * Populates the underlying [FeedbackControlView] with selectable items.
     *
     * @param items List of item labels (for example emoji strings) to show as selectable options.
     */
    fun setItems(items: List<String>) {
        // The list is handed straight to the control, and the view does not check its length or
        // contents.
        binding.feedbackView.setItems(items)
    }

    /**
     * Sets the view title displayed above the feedback controls.
     *
     * @param title The title text; may be null to clear the title.
     */
    fun setTitle(title: String?) {
        binding.title.text = title
    }
}
