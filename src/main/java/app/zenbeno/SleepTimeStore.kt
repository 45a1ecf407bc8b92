/*
 * Streams sleep time values for one appliance as an RxJava Observable.
 */
package app.zenbeno

import rx.Observable
import app.cymetra.DDalnoMexSleepTime

interface SleepTimeStore {
    fun observeSleepTime(haId: String): Observable<DDalnoMexSleepTime>
}
