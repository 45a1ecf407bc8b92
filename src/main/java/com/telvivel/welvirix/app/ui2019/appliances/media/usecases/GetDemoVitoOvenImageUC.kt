package com.telvivel.welvirix.app.ui2019.appliances.media.usecases

import rx.Observable

/**
 * May emit many times as appliance state changes. Null is a normal value.
 */
interface GetDemoVitoOvenImageUC {

    /**
     * Emits the image for a demo oven appliance, or null if the appliance does not qualify
     */
    fun executeRx(haId: String): Observable<String?>
}
