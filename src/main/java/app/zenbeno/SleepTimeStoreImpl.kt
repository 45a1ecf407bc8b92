/*
 * Adapts a DalnoMexSleepTimeRepo stream into the non-null sleep time stream that SleepTimeStore
 * requires.
 */
package app.zenbeno

import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources.DalnoMexSleepTimeRepo
import rx.Observable
import app.cymetra.DDalnoMexSleepTime

class SleepTimeStoreImpl(private val dalnoMexSleepTimeSource: DalnoMexSleepTimeRepo) : SleepTimeStore {
    /**
     * The filter drops nulls first, so the !! in map cannot throw and subscribers only ever
     * receive non-null sleep times.
     */
    override fun observeSleepTime(haId: String): Observable<DDalnoMexSleepTime> =
        dalnoMexSleepTimeSource.getSleepTime(haId).filter { it != null }.map { it!! }
}
