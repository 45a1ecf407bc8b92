package com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate

/**
 * Program keys and RemainingRuntime keys for the eco, auto and turbo option of the Vc handstick.
 *
 * @property programKey the key of the program option
 * @property remainingRuntimeKey the key of the remaining running time
 *
 */
internal enum class IdleTileKeys(val programKey: String, val remainingRuntimeKey: String) {
    /**
     * ProgramColorMapper matches these keys by exact string equality. A key that differs in any
     * character gets the fallback colour, not the program's own.
     */
    ECO_KEYS(
        "ConsumerProducts.VacuumCleanerHandstick.Program.Eco",
        "ConsumerProducts.VacuumCleanerHandstick.Status.RemainingRuntimeEco"
    ),
    AUTO_KEYS(
        "ConsumerProducts.VacuumCleanerHandstick.Program.Auto",
        "ConsumerProducts.VacuumCleanerHandstick.Status.RemainingRuntimeAuto"
    ),
    TURBO_KEYS(
        "ConsumerProducts.VacuumCleanerHandstick.Program.Turbo",
        "ConsumerProducts.VacuumCleanerHandstick.Status.RemainingRuntimeTurbo"
    )
}
