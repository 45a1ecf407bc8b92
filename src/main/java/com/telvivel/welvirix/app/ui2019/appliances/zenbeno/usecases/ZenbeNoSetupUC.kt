/*
 * Contract for running ZenbeNo setup with a sleep time as a Completable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import java.sql.Time
import rx.Completable

interface ZenbeNoSetupUC {
    fun setUpZenbeNo(haId: String, sleepTime: Time): Completable
}
