/*
 * Koin module for the info screen where nothing is built at start, each factory makes a new
 * instance per request, and view-model inputs arrive as injection parameters.
 */
@file:JvmName("InfoDI")

package com.telvivel.welvirix.app.ui2019.info.di

import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonVM
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonVMImpl
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted
import com.telvivel.welvirix.app.ui2019.info.viewmodels.InfoVM
import com.telvivel.welvirix.app.ui2019.info.views.InfoFragment
import infomodel.InfoModel
import org.koin.dsl.module
import rx.Observable

@JvmField
val infoDI = module(createdAtStart = false) {
    factory { InfoFragment() }
    // Callers supply the list through parametersOf.
    factory { (infoModels: List<InfoModelExtracted>) ->
        InfoVM(infoModels)
    }
    factory { (infoModels: Observable<List<InfoModel>>) ->
        InfoButtonVMImpl(
            infoModels = infoModels
        ) as InfoButtonVM
    }
}
