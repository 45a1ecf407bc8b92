/*
 * Combines the elapsed program time stream with the appliance's browning level stream and builds
 * elapsed-time info only when both are known, emitting null otherwise or for a null id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import lastimage.LastImageMetaInfoData
import rx.Observable

class ElapsedProgramTimeDataLambda(val impl: ImageMediaVMImpl): (String?) -> Observable<out LastImageMetaInfoData?>? {
    /**
     * combineLatest recomputes on each emission from either source once both have emitted at least
     * once.
     */
    override fun invoke(haId: String?): Observable<out LastImageMetaInfoData?>? =
        if (haId == null) Observable.just<LastImageMetaInfoData?>(null)
        else Observable.combineLatest(
            impl.elapsedProgramTimeForOperationState,
            impl.getBrowningLevelInfoUC.observeBrowningLevelInfo(haId)
        ) { elapsedTime, browningLevel ->
            // -1 marks an unknown elapsed time
            if (elapsedTime != -1 && browningLevel != null) impl.buildElapsedTimeInfo(elapsedTime) else null
        }
}
