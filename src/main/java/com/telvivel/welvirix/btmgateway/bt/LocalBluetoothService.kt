package com.telvivel.welvirix.btmgateway.bt

import android.content.Context

/**
 * A BTM service that is initialized with an Android context.
 */
interface LocalBluetoothService : BtmService {

    /**
     * Initialize the local bluetooth service.
     *
     * @param context The context to be used by the service.
     */
    fun initialize(context: Context)

    /**
     * Release the local Bluetooth service.
     */
    fun release()
}
