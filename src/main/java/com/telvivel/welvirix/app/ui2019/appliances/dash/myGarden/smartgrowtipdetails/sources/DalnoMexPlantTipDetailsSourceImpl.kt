/*
 * Finds plant tips for one pod in the account supplied by AccountSource and converts them with
 * TipMapper. A tip id is first matched by title against the pod's measurements and mapped with
 * toTipFromModel. Only when no measurement matches is it matched by category against the pod's
 * settings and mapped with toTipFromEntity. The Rx variant follows the account stream and then
 * that account's pod stream, while the other two methods read the current account once.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.sources

import app.tips.DalnoMexPlantTip
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import tips.TipMapper

/**
 * The scheduler defaults to Schedulers.io() and is used only as the subscribeOn scheduler of
 * getPlantTipRx.
 */
class DalnoMexPlantTipDetailsSourceImpl(private val accountSource: AccountSource,
                                         private val dalnoMexPlantTipMapper: TipMapper,
                                         private val scheduler: Scheduler = Schedulers.io()): DalnoMexPlantTipDetailsSource {

    override fun getPlantTipRx(podId: String, tipId: String): Observable<DalnoMexPlantTip?> {
        // A null account becomes a single null emission rather than an empty stream.
        return accountSource.getAccountRx().flatMap {
            // A pod matches when index.toString() equals podId, so index 2 matches "2". Each
            // emission of the pod list yields one tip, or null when nothing matches.
            it?.observeDalnoMexPlantPods()?.map { pods ->
                val pod = pods.firstOrNull { podId == it.index.toString() }
                var tip: DalnoMexPlantTip? = null
                val actualTip = pod?.measurements?.firstOrNull { tipId == it.title }
                if (actualTip != null) {
                    tip = dalnoMexPlantTipMapper.toTipFromModel(actualTip)
                } else {
                    val upcomingTip = pod?.settings?.firstOrNull { tipId == it.category }
                    if (upcomingTip != null) {
                        tip = dalnoMexPlantTipMapper.toTipFromEntity(upcomingTip)
                    }
                }
                tip
            } ?: Observable.just(null)
        }.subscribeOn(scheduler)
    }

    override fun getUpcomingTips(podId: String): List<DalnoMexPlantTip>? {
        val account = accountSource.getAccount()
        val pod = account?.dalnoMexPlantPods()?.firstOrNull { podId == it.index.toString() }
        // Returns null when the account, the matching pod or its settings are absent, and an empty
        // list when the pod has no settings.
        return pod?.settings?.map { dalnoMexPlantTipMapper.toTipFromEntity(it) }
    }

    override fun getPlantTip(podId: String, tipId: String): DalnoMexPlantTip? {
        val account = accountSource.getAccount()
        var tip: DalnoMexPlantTip? = null
        val pod = account?.dalnoMexPlantPods()?.firstOrNull { podId == it.index.toString() }
        // This is the same measurement-then-settings lookup as getPlantTipRx, done once against
        // the current account.
        val actualTip = pod?.measurements?.firstOrNull { tipId == it.title }
        if (actualTip != null) {
            tip = dalnoMexPlantTipMapper.toTipFromModel(actualTip)
        } else {
            val upcomingTip = pod?.settings?.firstOrNull { tipId == it.category }
            if (upcomingTip != null) {
                tip = dalnoMexPlantTipMapper.toTipFromEntity(upcomingTip)
            }
        }
        return tip
    }
}
