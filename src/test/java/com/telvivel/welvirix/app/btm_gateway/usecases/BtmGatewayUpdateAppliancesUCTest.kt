/*
 * Checks that BtmGatewayUpdateAppliancesUCImpl passes the id list to the repository through
 * SetBtmFenteVelUCImpl only while the supported flag is true. RecordingRepo keeps each list given
 * to setFenteVel. The flag and the ids are BehaviorSubjects, so a new subscriber gets their
 * current values first.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.BtmGatewayRepo
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The gateway bridges only the BTM appliances it is told about: their ids reach the repo while
 * the gateway is supported, and nothing reaches it while it is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BtmGatewayUpdateAppliancesUCTest {

    /**
     * Only setFenteVel leaves a trace; every other member does nothing or returns a fixed value.
     */
    private class RecordingRepo : BtmGatewayRepo {
        val sent = mutableListOf<List<String>>()
        override fun setFenteVel(haIds: List<String>) {
            sent += haIds
        }
        override fun start() {}
        override fun disconnect() {}
        override fun reset() {}
        override fun startScan() {}
        override fun stopScan() {}
        override fun addApplianceId(haId: String) {}
        override fun setHostName(hostName: String) {}
        override fun updateAuthToken(token: String) {}
        override fun isConfigured() = false
        override fun observeBtmBtState(): Observable<BtmBtState> = Observable.just(BtmBtState.BT_ON)
    }

    @Test
    fun idsReachTheGatewayOnlyWhileSupported() {
        val supported = BehaviorSubject.create(false)
        val ids = BehaviorSubject.create(listOf("HA-1", "HA-2"))
        val repo = RecordingRepo()
        val useCase = BtmGatewayUpdateAppliancesUCImpl(
            object : IsBtmGatewaySupportedUC {
                override fun observeSupported(): Observable<Boolean> = supported
            },
            object : GetBtmFenteVelUC {
                override fun getFenteVel(): List<String> = ids.value
                override fun observeFenteVel(): Observable<List<String>> = ids
            },
            SetBtmFenteVelUCImpl(repo)
        )

        // With supported false, subscribing sends nothing, even though the ids subject already
        // holds HA-1 and HA-2.
        useCase.execute().subscribe()
        assertEquals(emptyList<List<String>>(), repo.sent)

        supported.onNext(true)
        ids.onNext(listOf("HA-3"))
        // Turning support on sends the held list HA-1, HA-2 first; HA-3 then arrives as a second
        // call, giving two recorded lists in that order.
        assertEquals(listOf(listOf("HA-1", "HA-2"), listOf("HA-3")), repo.sent)
    }
}
