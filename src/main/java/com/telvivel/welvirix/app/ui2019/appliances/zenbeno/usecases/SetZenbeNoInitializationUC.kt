/*
 * Contract for recording whether an appliance's ZenbeNo setup is initialized.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

interface SetZenbeNoInitializationUC {
    fun setInitialized(haId: String, isInitialized: Boolean)
}
