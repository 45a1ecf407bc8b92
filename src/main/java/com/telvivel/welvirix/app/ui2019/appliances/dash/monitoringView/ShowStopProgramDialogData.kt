package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

// Callback of the stop-program dialog that does nothing.
internal object ShowStopProgramDialogData : () -> Unit {
    /**
     * Being a singleton object, every caller shares this same no-op instance.
     */
    override fun invoke() {}
}
