/*
 * Adapts an AlarmClockQuickActionItemVM into a DashQuickActionItemVM so it can be listed among the
 * dash quick actions. Every QuickActionItemVM member is forwarded unchanged to the wrapped item,
 * so title, icon, state text, enabled and visible streams, the click handler and the action itself
 * all come from it. The only decision made here is which appliance group may show the item.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

open class AlarmClockQuickActionItemWrapper(
                private val alarmClockItem: AlarmClockQuickActionItemVM
) : DashQuickActionItemVM {

    /**
     * Only HomeApplianceGroup.OVEN returns true, and any other group, such as COFFEE_MAKER,
     * returns false. The wrapped item's own visible() stream is not consulted here, so the two
     * checks are separate.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.OVEN
    }

    /**
     * The caller's use case and context map are passed straight through, so the wrapped item alone
     * decides what gets reported.
     */
    override fun trackAction(trackActionUC: TrackActionUC, applianceTrackingContextData: Map<String, Any>) {
        alarmClockItem.trackAction(trackActionUC, applianceTrackingContextData)
    }

    /**
     * Each getter reads the wrapped item on every access instead of storing the value, so whatever
     * the item returns at that moment is what callers see.
     */
    override val title: Observable<StringAppValue>
        get() = alarmClockItem.title

    override val identifier: String
        get() = alarmClockItem.identifier

    override val actionName: String
        get() = alarmClockItem.actionName

    override fun enabled(): Observable<Boolean> {
        return alarmClockItem.enabled()
    }

    override fun performAction() {
        alarmClockItem.performAction()
    }

    override val icon: Observable<DrawableAppValue?>
        get() = alarmClockItem.icon

    override val clickAction: (View) -> Unit
        get() = alarmClockItem.clickAction

    override val bottomIndicatorVisible: Observable<Boolean>
        get() = alarmClockItem.bottomIndicatorVisible

    override fun visible(): Observable<Boolean> {
        return alarmClockItem.visible()
    }

    override fun quickActionModel(): Observable<QuickActionItemModel> {
        return alarmClockItem.quickActionModel()
    }

    override val stateText: Observable<StringAppValue>
        get() = alarmClockItem.stateText
    override val contentColor: Observable<ColorAppValue>
        get() = alarmClockItem.contentColor
}
