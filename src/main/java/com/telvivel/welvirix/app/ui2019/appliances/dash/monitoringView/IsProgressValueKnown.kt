/*
 * Any progress other than zero, including null, counts as known.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

internal object IsProgressValueKnown : (Int?) -> Boolean {
    override fun invoke(progressInPercent: Int?) = progressInPercent != 0
}
