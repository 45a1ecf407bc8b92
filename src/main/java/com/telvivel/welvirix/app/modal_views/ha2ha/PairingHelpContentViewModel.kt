/*
 * Supplies the fixed content of the pairing help step: title and button labels, an info text,
 * three numbered hints and an instruction graphic, all taken from resources. Every getter builds a
 * new Observable.just on each call, which emits one value and completes, so nothing here changes
 * over time.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.content.Context
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modal_views.BaseModalView
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable

class PairingHelpContentViewModel(context: Context, resourceHelper: ResourceHelper) : BaseModalView(context, resourceHelper), PairingHelpViewModel {

    override fun getTitleText(): Observable<StringAppValue> = Observable.just(StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_back))

    override fun getRightText(): Observable<StringAppValue> = Observable.just(StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_done))

    /**
     * Emits a single null value rather than completing empty.
     */
    override fun getLeftText(): Observable<StringAppValue> = Observable.just(null)

    override fun computeLeftEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun computeRightEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun observeVisible(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun observeLeftEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun getNextCommand(): PresenceStateSource {
        // The next action reuses the back command the base class provides.
        return super.getBackCommand()
    }
    override fun getLeftButtonText(): Observable<StringAppValue> {
        return Observable.just(StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_done))
    }

    /**
     * Left reports false here, while computeLeftEnabled and observeLeftEnabled report true, so the
     * value seen depends on which of these the caller reads.
     */
    override fun isLeftEnabled(): Observable<Boolean> = Observable.just(false)

    override fun isRightEnabled(): Observable<Boolean> = Observable.just(true)

    override val infoText: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_info))


    /**
     * The right button uses the help title resource, while getRightText uses the done resource.
     */
    override fun getRightButtonText(): Observable<StringAppValue> = Observable.just(StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_title))

    override val explanationItems: Observable<List<ToolButtonViewModel>>
        get() = Observable.just(listOf(
                TextItemImpl(1, StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_hint1)),
                TextItemImpl(2, StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_hint2)),
                TextItemImpl(3, StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_hint3))
        ))

    override val title: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.settings_homeappliance_homeappliance_pairing_help_explanation))

    override val instructionGraphic: Observable<DrawableAppValue>
        get() = Observable.just(DrawableAppValueRes(R.drawable.ha2ha_pairing_instruction_grafic))

}
