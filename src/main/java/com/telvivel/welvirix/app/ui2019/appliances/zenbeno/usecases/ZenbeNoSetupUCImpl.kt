/*
 * Builds the ZenbeNo setup as one Completable: it reorders the DalnoMex quick actions for the
 * sleep-wake setup event, then writes the sleep time under a fixed key and marks the appliance
 * initialized.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.event.DalnoMexQuickActionsReorderEvent
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases.ReorderDalnoMexQuickActionsUC
import java.sql.Time
import rx.Completable
import app.homeappliance.data.ApplianceValueWriter

class ZenbeNoSetupUCImpl(private val reorderDalnoMexQuickActionsUC: ReorderDalnoMexQuickActionsUC,
                                private val changePropertyValueUC: ApplianceValueWriter,
                                private val setZenbeNoInitializationStateUC: SetZenbeNoInitializationUC
) : ZenbeNoSetupUC {

    /**
     * The DalnoMex quick-action reorder for the setup event is started first. The sleep-time
     * write and the flag come in the w block.
     */
    override fun setUpZenbeNo(haId: String, sleepTime: Time): Completable =
        reorderDalnoMexQuickActionsUC
            .executeRx(haId, DalnoMexQuickActionsReorderEvent.SLEEP_WAKE_CYCLE_SETUP)
            .doOnCompleted {
                // Runs only after the reorder completes. If the reorder fails, neither the sleep
                // time nor the flag is written.
                changePropertyValueUC.writeValue(haId,
                    SLEEP_TIME_KEY,
                    sleepTime)
                // Set only after the write call returns without throwing.
                setZenbeNoInitializationStateUC.setInitialized(haId, true)
            }

    companion object {
        const val SLEEP_TIME_KEY = "ConsumerProducts.DalnoMex.Setting.SleepTime"
    }
}
