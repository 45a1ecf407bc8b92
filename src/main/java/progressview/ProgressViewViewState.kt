/*
 * Describes what a progress view renders as one immutable value: progress, alpha, indeterminate
 * animation resources, three text labels and an optional accessibility label.
 */
package progressview

import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewLabel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty

/**
 * isVisible, progress, alpha and both mode flags have no defaults and must be given; animation
 * resources default to the progressbar_animation drawable and progress_view_animation integer
 * resources.
 */
@Injectable
data class ProgressViewViewState(
    val isVisible: Boolean,
    val progress: Int,
    val alpha: Float,
    val isProgressBackgroundAnimated: Boolean,
    @DrawableRes
    val indeterminateDrawable: Int = R.drawable.progressbar_animation,
    val isIndeterminateModeActive: Boolean,
    @IntegerRes
    val indeterminateSpeed: Int = R.integer.progress_view_animation,
    val leftLabelViewState: LabelViewState = LabelViewState(),
    val rightLabelViewState: LabelViewState = LabelViewState(),
    val bottomLeftLabelViewState: LabelViewState = LabelViewState(),
    val accessibilityEventLabel: ProgressViewLabel? = null
) {
    /**
     * A label defaults to hidden, with empty text and color value 0.
     */
    data class LabelViewState(
        val text: StringAppValue = StringAppValueEmpty,
        val textColor: ColorAppValue = ColorAppValuePlain(0),
        val isVisible: Boolean = false
    )
}
