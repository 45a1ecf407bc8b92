/*
 * Supplies a fixed key visual image state that does not depend on any appliance: it emits DEFAULT
 * once and then completes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.value.KeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CommonKeyVisualImageState
import rx.Observable

class DalnoMexKeyVisualImageStateUCImpl() : GetDalnoMexKeyVisualImageStateUC {

    /**
     * There is no appliance id parameter because every caller gets the same single value.
     */
    override fun executeRx(): Observable<KeyVisualImageState> {
        return Observable.just(CommonKeyVisualImageState.DEFAULT)
    }
}
