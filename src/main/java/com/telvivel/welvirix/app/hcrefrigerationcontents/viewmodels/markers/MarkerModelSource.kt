package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers

import app.imagedetection.DPredictionBox as PredictionBox
import app.imageui.ObjectMarkerModel
import rx.Observable

/**
 * Shared by both marker kinds; callers subscribe and may receive more than one model.
 */
interface MarkerModelSource {

    /** marker model for the given predictionBox of the given image */
    fun getModel(predictionBox: PredictionBox, imageId: String): Observable<ObjectMarkerModel>

}
