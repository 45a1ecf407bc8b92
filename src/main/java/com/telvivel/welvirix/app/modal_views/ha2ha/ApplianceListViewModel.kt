/*
 * Describes the appliance-list step of a modal: observable labels, visibility and description for
 * the screen, the stream of rows to show, and a factory that turns a HomeAppliance2 into a row.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import app.presence.PresenceStateSource
import com.telvivel.welvirix.app.modal_views.ModalView
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface ApplianceListViewModel: ModalView {

    val pairingModel: PresenceStateSource

    val pairingHelpButtonLabel: Observable<StringAppValue>
    val isInformationTextVisible: Observable<Boolean>
    val searchExplanation: Observable<StringAppValue>
    val description: Observable<SpannedAppValue>

    val applianceItems: Observable<List<ApplianceListItem>>

    fun createApplianceItem(homePrilaBex: HomeAppliance2): ApplianceListItem

}
