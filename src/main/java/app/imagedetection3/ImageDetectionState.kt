/*
 * Read-only view of an enabled flag, as a snapshot or an rx Observable.
 */
package app.imagedetection3

import rx.Observable

interface ImageDetectionState {

    fun isEnabled(): Boolean

    fun observeEnabled(): Observable<Boolean>

}
