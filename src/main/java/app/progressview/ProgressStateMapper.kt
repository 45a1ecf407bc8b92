/*
 * Contract for turning a progress display state into the progress view's state.
 */
package app.progressview

import progressview.ProgressViewViewState

interface ProgressStateMapper {
  fun toViewModel(viewState: HAMonitoringViewProgressState): ProgressViewViewState
}
