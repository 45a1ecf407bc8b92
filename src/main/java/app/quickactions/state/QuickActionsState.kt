/*
 * Each state maps the same four quick-action ids to one fixed order, chosen from the flags it
 * holds, and callers read that order through getActionIds. Each call builds a new list, and
 * nothing is shared between the states. In every state that has an initialization flag, a true
 * flag puts the sleep/wake action last, and a false flag brings it to the front (second in
 * DrareriaPending). The two objects carry no flags and each always returns one order.
 */
package app.quickactions.state

import drareria.DrareriaDaysState

/**
 * Because the class is sealed, a when over QuickActionsState can cover every case without an else
 * branch. The data-class subclasses compare equal whenever their flags and drareria state are
 * equal.
 */
internal sealed class QuickActionsState : QuickActionIdProvider {

  /**
   * Same as the uninitialized, not-due-for-drareria order of HolidayModeDeactivated.
   */
  object SleepWakeFirstOrder : QuickActionsState() {
    override fun getActionIds() = listOf(
      "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
      "DIMMING_QUICK_ACTION_ID",
      "HOLIDAY_MODE_QUICK_ACTION_ID",
      "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
    )
  }

  /**
   * Same as the initialized, not-due-for-drareria order of HolidayModeDeactivated.
   */
  object DimmingFirstOrder : QuickActionsState() {
    override fun getActionIds() = listOf(
      "DIMMING_QUICK_ACTION_ID",
      "HOLIDAY_MODE_QUICK_ACTION_ID",
      "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
      "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
    )
  }

  data class HolidayModeActivated(
    private val isZenbeNoInitialized: Boolean,
  ) : QuickActionsState() {
    /**
     * When initialized, holiday mode leads and sleep/wake is last. Otherwise sleep/wake leads and
     * holiday mode moves up to second, ahead of dimming.
     */
    override fun getActionIds() = if (isZenbeNoInitialized) {
      listOf(
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
      )
    } else {
      listOf(
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
      )
    }
  }

  data class HolidayModeDeactivated(
    private val isZenbeNoInitialized: Boolean,
    private val drareriaState: DrareriaDaysState?,
  ) : QuickActionsState() {
    /**
     * A null drareriaState matches neither is-check, so it takes the first or third branch.
     * PendingState matches no branch and yields null.
     */
    override fun getActionIds() = when {
      // For example, isZenbeNoInitialized false with any drareriaState other than Soon or Pending
      // lands here. It yields exactly the SleepWakeFirstOrder list.
      !isZenbeNoInitialized &&
              !(drareriaState is DrareriaDaysState.Soon
                      || drareriaState is DrareriaDaysState.Pending) -> listOf(
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
      )

      // These SoonState orders are the same as the two DrareriaSoon orders, with drareria
      // second.
      !isZenbeNoInitialized && drareriaState is DrareriaDaysState.Soon -> listOf(
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
      )

      // Initialized with no Soon or Pending drareria state gives the DimmingFirstOrder list.
      isZenbeNoInitialized &&
              !(drareriaState is DrareriaDaysState.Soon
                      || drareriaState is DrareriaDaysState.Pending) -> listOf(
        "DIMMING_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
      )

      isZenbeNoInitialized && drareriaState is DrareriaDaysState.Soon -> listOf(
        "DIMMING_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
      )

      else -> null
    }
  }

  /**
   * Drareria is second in both orders, behind the sleep/wake or dimming action.
   */
  data class DrareriaSoon(
    private val isZenbeNoInitialized: Boolean,
  ) : QuickActionsState() {
    /**
     * Initialized gives dimming, drareria, holiday mode, sleep/wake. Not initialized gives
     * sleep/wake, drareria, dimming, holiday mode, so holiday mode drops from third to last.
     */
    override fun getActionIds() = if (isZenbeNoInitialized) {
      listOf(
        "DIMMING_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
      )
    } else {
      listOf(
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
      )
    }
  }

  data class DrareriaPending(
    private val isZenbeNoInitialized: Boolean,
    private val isHolidayModeActive: Boolean
  ) : QuickActionsState() {
    /**
     * Drareria always leads here. Sleep/wake is second when not initialized and last otherwise.
     * Holiday mode comes before dimming only while it is active.
     */
    override fun getActionIds() = when {
      // For example, initialized with holiday mode active gives drareria, holiday mode, dimming,
      // sleep/wake. Clearing the holiday flag swaps only the middle two.
      isZenbeNoInitialized && isHolidayModeActive -> listOf(
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
      )

      isZenbeNoInitialized && !isHolidayModeActive -> listOf(
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
      )

      !isZenbeNoInitialized && isHolidayModeActive -> listOf(
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
      )

      !isZenbeNoInitialized && !isHolidayModeActive -> listOf(
        "DALNOMEX_DRARERIA_QUICK_ACTION_ID",
        "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID",
        "DIMMING_QUICK_ACTION_ID",
        "HOLIDAY_MODE_QUICK_ACTION_ID",
      )

      else -> null
    }
  }
}
