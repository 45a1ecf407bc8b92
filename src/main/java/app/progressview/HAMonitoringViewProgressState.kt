/*
 * Immutable input that ProgressStateMapper turns into a ProgressViewViewState, holding mode flags,
 * the monitoring state, progress, times and optional texts.
 */
package app.progressview

import app.browning.BrowningLevelInfo
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.progress.HAMonitoringViewState

/**
 * A value of -1 marks a missing time, and the mapper skips any time equal to -1 when building
 * texts and deciding visibility.
 */
data class HAMonitoringViewProgressState(
  val isProgressOnly: Boolean = false,
  val isProgressVisible: Boolean = true,
  val isPercentMode: Boolean = false,
  val isExactTime: Boolean = false,
  val isIndeterminate: Boolean = false,
  val monitoringViewState: HAMonitoringViewState =
    HAMonitoringViewState.MONITORING_VIEW_STATE_UNAVAILABLE,
  val progress: Int = 0,
  val elapsedTime: Int = -1,
  val remainingTime: Int = -1,
  val timeTillStart: Int = -1,
  val superiorProgressText: String? = null,
  val remainingTimeIsEstimated: Boolean = false,
  val remainingTimeOffset: Int = -1,
  val sendRemainingTimeAccessibilityEvent: Boolean = false,
  val browningLevelInfo: BrowningLevelInfo? = null,
)
