package com.telvivel.welvirix.app.widgets.learningdishwasher

import app.properties.ValueProperty
import rx.Observable

/**
 * Maps a selected feedback index to a translation key and text. The keyTitle function turns a key
 * into display text and may return null, which the observables below emit as an empty string.
 */
class FeedbackIntelligentProgramViewVM(
    val fmfKey: String,
    private val keyTitle: (key: String) -> String?
) {
    /**
     * Holds the selected option index, with null meaning nothing is selected.
     */
    private val selectedFeedback = ValueProperty<Int>()

    private enum class Emoji(private val unicode: String) {
        VERY_DISSATISFIED("\u2639\uFE0F"), DISSATISFIED("\uD83D\uDE15"), SATISFIED("\uD83D\uDE42"), VERY_SATISFIED("\uD83D\uDE03");

        /**
         * Return the emoji's Unicode representation as a string.
         *
         * @return The emoji Unicode string.
         */
        fun getUnicode() = unicode
    }

    /**
     * Map a feedback option index to its corresponding feedback translation key.
     *
     * @param position Zero-based index of the selected feedback option, or null if none is selected.
     * @return The translation key for the given position: indices 0–3 map to specific "very dissatisfied",
     * "dissatisfied", "satisfied", and "very satisfied" keys respectively; `null` or any other value returns an empty string.
     */
    private fun keyForPosition(position: Int?): String {
        return when (position) {
            0 -> "Dishcare.Dishwasher.EnumType.LearningDishwasher.Feedback.VeryDissatisfied"
            1 -> "Dishcare.Dishwasher.EnumType.LearningDishwasher.Feedback.Dissatisfied"
            2 -> "Dishcare.Dishwasher.EnumType.LearningDishwasher.Feedback.Satisfied"
            3 -> "Dishcare.Dishwasher.EnumType.LearningDishwasher.Feedback.VerySatisfied"
            else -> ""
        }
    }

    /**
     * The order must match keyForPosition, with index 0 as VERY_DISSATISFIED and index 3 as
     * VERY_SATISFIED. Reordering this list would attach a chosen emoji to the wrong feedback key.
     */
    fun getEmojiList():List<String> {
        return listOf(Emoji.VERY_DISSATISFIED.getUnicode(),  Emoji.DISSATISFIED.getUnicode(), Emoji.SATISFIED.getUnicode(), Emoji.VERY_SATISFIED.getUnicode() )
    }

    /**
     * Converts the current feedback index into its corresponding feedback translation key.
     *
     * @return The translation key string for the current feedback, or an empty string if no feedback is selected.
     */
    fun currentFeedbackKey(): String = keyForPosition(selectedFeedback.get())

    /**
     * Returns the value property holding the currently selected feedback index.
     *
     * @return The reactive `ValueProperty<Int>` containing the selected feedback position; its value is `null` if none is selected.
     */
    fun getFeedback(): ValueProperty<Int> = selectedFeedback

    /**
     * Reactive text for the currently selected feedback option.
     *
     * Emits the text that [keyTitle] returns for the key of the current selection, or an empty string when no option is selected.
     *
     * @return An Observable that emits the feedback text, or an empty string if no feedback is selected.
     */
    fun getFeedbackText(): Observable<String> {
        // A null selection skips both the key lookup and keyTitle. If keyTitle returns null, the
        // observable also emits an empty string.
        return selectedFeedback.observe()
            .map { position ->
                position?.let { position ->
                        keyForPosition(position)
                    }
                    ?.let(keyTitle)
                    .orEmpty()
            }
    }

    /**
     * Returns an observable title for the view that emits the text [keyTitle] returns for the FMF key.
     *
     * @return An Observable<String> that emits the view title, or an empty string if there is none.
     */
    fun getFmfKeyTitle(): Observable<String> {
        // Observable.just evaluates its argument immediately, so the title is looked up once per
        // call and emitted a single time.
        return Observable.just(keyTitle.invoke(fmfKey).orEmpty())
    }

    /**
     * Observable indicating whether a feedback option has been selected.
     *
     * @return An Observable emitting `true` if a feedback option is selected, `false` otherwise.
     */
    fun isSelected():Observable<Boolean> {
        // This is true for any non-null index, including values outside 0–3.
        return selectedFeedback.observe().map { it != null }
    }
}
