package com.telvivel.welvirix.app.hcappliancecontrol.data

import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import org.junit.Assert.assertEquals
import org.junit.Test
import rx.Observable

/**
 * In the asynchronous control mode a picked value is held back and only sent to the appliance
 * when the screen synchronizes.
 */
class ApplianceControlModelTest {

    @Test
    fun asynchronousSelectionIsSentOnlyOnSynchronize() {
        val sent = mutableListOf<Any>()
        val power = BooleanModel("ha-1", "Test.Setting.Power", Observable.just(false), null,
            Observable.just(listOf(true, false)), Observable.just(true)) { sent.add(it) }
        val control = ApplianceControlModel(ApplianceControlModel.Type.BOOLEAN_MODEL,
            ChangeValueMode.ASYNCHRONOUS, ApplianceControlModel.Info("ha-1", "Test.Setting.Power"), power)

        control.onSelect(true)
        assertEquals(emptyList<Any>(), sent)

        control.onSynchronize()
        assertEquals(listOf<Any>(true), sent)
    }
}
