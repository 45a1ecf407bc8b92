/*
 * Derives both streams from one source; each getter returns a fresh mapped Observable, and the
 * button is visible only when the list is non-empty.
 */
package com.telvivel.welvirix.app.ui2019.info.infobutton

import infomodel.InfoModel
import rx.Observable

class InfoButtonVMImpl(private val infoModels: Observable<List<InfoModel>>) : InfoButtonVM {

    override val model: Observable<InfoButtonModel> get() {
        return infoModels.map { models ->
            InfoButtonModel(id = "InfoButton", infoModels = models)
        }
    }

    override val isVisible: Observable<Boolean> get() {
        return infoModels.map {
            it.isNotEmpty()
        }
    }
}
