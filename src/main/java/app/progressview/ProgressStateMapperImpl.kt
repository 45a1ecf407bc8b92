/*
 * Turns an HAMonitoringViewProgressState into a ProgressViewViewState, which holds bar progress,
 * dimming and animation flags plus three labels. toViewModel calls one private helper per field.
 * The left label shows browning level, percent, start delay or elapsed time, the right label shows
 * remaining time or a status text, and the bottom-left label shows the superior text. Times go
 * through formatTime, which picks a spoken duration when a screen reader is on, so the output
 * depends on accessibility status at call time as well as on the input.
 */
package app.progressview

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import app.appvalues.toAppValue
import app.ui.elevation.AccessibilityStatusChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState
import com.telvivel.welvirix.app.services.unit_conversion.DurationFormatter
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewLabel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import progressview.ProgressViewViewState
import progressview.ProgressViewViewState.LabelViewState

// Shown in place of a missing value in two-line label texts.
private const val EMPTY_VALUE = "--"

class ProgressStateMapperImpl(
  resourceHelperProvider: ResourceHelperProvider,
  private val isScreenReaderEnabledUC: AccessibilityStatusChecker,
  private val screenReaderFormatter: DurationFormatter,
) : ProgressStateMapper {

  /**
   * Fetched once at construction and reused for every string lookup.
   */
  private val resourceHelper: ResourceHelper = resourceHelperProvider.resourceHelper

  override fun toViewModel(viewState: HAMonitoringViewProgressState): ProgressViewViewState =
    ProgressViewViewState(
      isVisible = viewState.isProgressVisible,
      progress = viewState.progress,
      alpha = resolveProgressAlpha(viewState),
      isProgressBackgroundAnimated = isPaused(viewState),
      isIndeterminateModeActive = viewState.isIndeterminate,
      leftLabelViewState = buildElapsedItem(viewState),
      rightLabelViewState = buildRemainingTimeItem(viewState),
      bottomLeftLabelViewState = buildSuperiorProgressItem(viewState),
      accessibilityEventLabel = resolveLabel(viewState),
    )

  /**
   * The RIGHT label, which carries the remaining time, is named for announcement only when the
   * state requests it and a screen reader is active; otherwise there is no event label.
   */
  private fun resolveLabel(viewState: HAMonitoringViewProgressState): ProgressViewLabel? =
    if (viewState.sendRemainingTimeAccessibilityEvent && isScreenReaderEnabledUC.isScreenReaderEnabled()) {
      ProgressViewLabel.RIGHT
    } else {
      null
    }

  /**
   * A paused program draws the bar at half opacity, and every other state draws it fully opaque.
   */
  private fun resolveProgressAlpha(viewState: HAMonitoringViewProgressState): Float =
    if (HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED == viewState.monitoringViewState) {
      0.5F
    } else {
      1F
    }

  /**
   * Visibility comes from isSuperiorTextHidden, which returns true when the text should be shown.
   */
  private fun buildSuperiorProgressItem(viewState: HAMonitoringViewProgressState): LabelViewState {
    val sourceString = viewState.superiorProgressText
    return LabelViewState(
      text = sourceString.toAppValue(),
      textColor = ColorAppValueAttr(R.attr.primaryColor),
      isVisible = isSuperiorTextHidden(viewState, sourceString),
    )
  }

  /**
   * Precedence is browning info, then percent mode, then start delay for a delayed program, else
   * elapsed time; a delayed state with timeTillStart -1 yields null even if elapsedTime is set.
   */
  private fun resolveProgressText(viewState: HAMonitoringViewProgressState): String? =
    viewState.browningLevelInfo?.let { browningLevelInfo ->
      buildTwoLineText(browningLevelInfo.currentBrowningLevel, browningLevelInfo.currentBrowningLevelValue)
    } ?: when {
      viewState.isPercentMode ->
        resourceHelper.getFormattedString(
          R.string.progress_view_progress_label,
          viewState.progress,
        )
      else ->
        when (viewState.monitoringViewState) {
          HAMonitoringViewState.MONITORING_VIEW_STATE_DELAYED ->
            if (-1 != viewState.timeTillStart) {
              // Formatting with an empty argument and trimming keeps only the label's fixed words,
              // then appendTime adds the time on a second line, and a null formatted time makes
              // the whole text null.
              resourceHelper
                .getFormattedString(R.string.content_program_starts_in_format, "")
                ?.trim()
                ?.appendTime(viewState.timeTillStart)
            } else {
              null
            }
          else ->
            if (-1 != viewState.elapsedTime) {
              resourceHelper
                .getFormattedString(R.string.content_elapsed_time_format, "")
                ?.trim()
                ?.appendTime(viewState.elapsedTime)
            } else {
              null
            }
        }
    }

  /**
   * Text and visibility are resolved separately, so in a finished state a text may be built yet
   * stay hidden.
   */
  private fun buildElapsedItem(viewState: HAMonitoringViewProgressState): LabelViewState {
    val elapsedText: String? = resolveProgressText(viewState)
    return LabelViewState(
      text = elapsedText.toAppValue(),
      textColor = ColorAppValueAttr(R.attr.primaryColor),
      isVisible = shouldShowElapsedTime(viewState),
    )
  }

  /**
   * Checks run in order, so the estimated flag beats aborting or finished, and those beat browning
   * and remaining time; for example, a finished program with remainingTime 600 shows only the
   * finished label.
   */
  private fun resolveRemainingTimeText(viewState: HAMonitoringViewProgressState): String? =
    when {
      viewState.remainingTimeIsEstimated ->
        resourceHelper.getString(R.string.remaining_program_time_is_estimated_label)
      viewState.monitoringViewState ==
        HAMonitoringViewState.MONITORING_VIEW_STATE_ABORTING ->
        resourceHelper.getString(R.string.content_program_aborting_label)
      viewState.monitoringViewState ==
        HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED ->
        resourceHelper.getString(R.string.content_program_finished_label)
      viewState.browningLevelInfo != null -> {
        val browningLevelInfo = viewState.browningLevelInfo!!
        buildTwoLineText(browningLevelInfo.targetBrowningLevel, browningLevelInfo.targetBrowningLevelValue)
      }
      -1 != viewState.remainingTime -> {
        if (viewState.isExactTime) {
          // Exact mode puts the label on line one and the time on line two, adding the offset in
          // minutes when an offset is set.
          val timeNameText =
            resourceHelper.getFormattedString(R.string.content_remaining_time_exact_format, "")?.trim()
          val timeText: String? = formatTime(viewState.remainingTime)
          buildString {
            append(timeNameText)
            append('\n')
            append(
              if (-1 != viewState.remainingTimeOffset) {
                // Integer division turns an offset of 150 into 2, and if this lookup returns null
                // the plain time is used.
                resourceHelper.getFormattedString(
                  R.string.content_remaining_time_value_with_offset_minutes,
                  timeText,
                  viewState.remainingTimeOffset / 60,
                )
                  ?: timeText
              } else {
                timeText
              }
            )
          }
        } else {
          // Non-exact mode needs both the label and the formatted value, and if either is null the
          // text is null, which hides the right label.
          val timeNameText =
            resourceHelper.getString(R.string.content_remaining_time_notexact)
          val timeValueText =
            formatTime(viewState.remainingTime)?.let { timeText ->
              resourceHelper.getFormattedString(
                R.string.content_remaining_time_notexact_value,
                timeText,
              )
            }
          if (timeValueText != null && timeNameText != null) {
            "$timeNameText\n$timeValueText"
          } else {
            null
          }
        }
      }
      else -> null
    }

  /**
   * Finished text uses the same primary color as the left label, and every other state uses
   * onBackgroundColor2.
   */
  private fun resolveRemainingTimeColor(viewState: HAMonitoringViewProgressState): ColorAppValue =
    ColorAppValueAttr(
      if (HAMonitoringViewState.MONITORING_VIEW_STATE_FINISHED == viewState.monitoringViewState) {
        R.attr.primaryColor
      } else {
        R.attr.onBackgroundColor2
      }
    )

  private fun buildRemainingTimeItem(viewState: HAMonitoringViewProgressState): LabelViewState {
    val remainingTimeText = resolveRemainingTimeText(viewState)
    return LabelViewState(
      text = remainingTimeText.toAppValue(),
      textColor = resolveRemainingTimeColor(viewState),
      isVisible = isRemainingTextHidden(viewState, remainingTimeText),
    )
  }

  /**
   * With a screen reader on, DurationFormatter gives a spoken-style duration, and otherwise the
   * resource helper gives a compact interval; a null result means no text for the caller.
   */
  private fun formatTime(timeInSeconds: Int): String? =
    if (isScreenReaderEnabledUC.isScreenReaderEnabled()) {
      screenReaderFormatter.formatDuration(timeInSeconds)
    } else {
      resourceHelper.formatTimeInterval(timeInSeconds)
    }

  /**
   * The level goes on line one and its value on line two, so ("Medium", null) yields "Medium\n--".
   */
  private fun buildTwoLineText(text: String, value: String?) =
    buildString {
      append(text)
      append('\n')
      appendTextOrEmpty(value)
    }

  private fun String.appendTime(timeVal: Int) =
    formatTime(timeVal)?.let { "$this\n$it" }

  private fun StringBuilder.appendTextOrEmpty(text: String?) = append(text ?: EMPTY_VALUE)

  /**
   * Returns true, which is used as isVisible, when not in progress-only mode and the text is
   * non-empty.
   */
  private fun isSuperiorTextHidden(
    viewState: HAMonitoringViewProgressState,
    superiorText: String?,
  ): Boolean =
    viewState.isProgressOnly.not() &&
      superiorText.isNullOrEmpty().not()

  /**
   * The left label appears only outside progress-only mode, while running, paused or delayed, and
   * when some text source exists; percent mode in a delayed state passes even without
   * timeTillStart.
   */
  private fun shouldShowElapsedTime(viewState: HAMonitoringViewProgressState): Boolean =
    viewState.isProgressOnly.not() &&
      (HAMonitoringViewState.MONITORING_VIEW_STATE_RUNNING == viewState.monitoringViewState ||
        HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED == viewState.monitoringViewState ||
        HAMonitoringViewState.MONITORING_VIEW_STATE_DELAYED == viewState.monitoringViewState) &&
      (viewState.isPercentMode ||
        -1 != viewState.elapsedTime ||
        -1 != viewState.timeTillStart ||
        null != viewState.browningLevelInfo)

  /**
   * Feeds isProgressBackgroundAnimated, so the background animates only while paused.
   */
  private fun isPaused(viewState: HAMonitoringViewProgressState): Boolean =
    HAMonitoringViewState.MONITORING_VIEW_STATE_PAUSED == viewState.monitoringViewState

  /**
   * Returns true, which is used as isVisible, when not in progress-only mode and the remaining
   * text is non-empty, so any null fallback hides the right label.
   */
  private fun isRemainingTextHidden(
    viewState: HAMonitoringViewProgressState,
    remainingTimeText: String?,
  ): Boolean =
    viewState.isProgressOnly.not() &&
      remainingTimeText.isNullOrEmpty().not()
}
