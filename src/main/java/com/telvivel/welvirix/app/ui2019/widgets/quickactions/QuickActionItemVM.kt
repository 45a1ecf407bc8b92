/*
 * Describes one quick action as reactive streams of its display fields plus a click handler, and
 * merges them into item models. quickActionModel combines the six streams into a single model
 * stream, while trackAction reports a tap with the action name added to the caller's tracking
 * context.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import android.view.View
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

@RuntimeAnnotation
interface QuickActionItemVM {

    val identifier: String

    val icon: Observable<DrawableAppValue?>

    val title: Observable<StringAppValue>

    val stateText: Observable<StringAppValue>

    val bottomIndicatorVisible: Observable<Boolean>

    fun enabled(): Observable<Boolean>

    val contentColor: Observable<ColorAppValue>

    fun performAction()

    val actionName: String

    val clickAction: (View) -> Unit

    /**
     * Works on a copy of the caller's map, so the map passed in stays unchanged, and an existing
     * QUICK_ACTION_NAME entry is overwritten by actionName.
     */
    fun trackAction(trackActionUC: TrackActionUC, applianceTrackingContextData: Map<String, Any>) {
        val contextData = applianceTrackingContextData
            .toMutableMap()
            .also {
                it["QUICK_ACTION_NAME"] = actionName
            }

        trackActionUC.execute("Tap.QuickAction", contextData)
    }

    /**
     * Emits nothing until every one of the six streams has emitted at least once. After that, any
     * change produces a new model. identifier and clickAction are read again on each emission
     * rather than observed.
     */
    fun quickActionModel(): Observable<QuickActionItemModel> {
        return Observable.combineLatest(
            icon,
            title,
            stateText,
            contentColor,
            bottomIndicatorVisible,
            enabled()
        ) { icon, title, stateText, contentColor, bottomIndicatorVisible, enabled ->
            QuickActionItemModel(
                identifier,
                icon,
                title,
                stateText,
                contentColor,
                bottomIndicatorVisible,
                enabled,
                clickAction
            )
        }
    }
}
