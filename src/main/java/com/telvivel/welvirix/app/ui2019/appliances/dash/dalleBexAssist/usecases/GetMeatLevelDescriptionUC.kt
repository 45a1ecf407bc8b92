/*
 * Contract for turning a meat-probe assistant selection into a styled description stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.usecases

import android.text.Spanned
import app.dallebex.DalleBexAssistantSelection
import rx.Observable

interface GetMeatLevelDescriptionUC {
     fun executeRx(selection: DalleBexAssistantSelection?): Observable<Spanned>
}
