/*
 * Builds the cancel-task action for a cleaning robot. It sets the SelectedTask option to 0 and
 * posts a DismissEvent on the given event bus. It is enabled only while that option is both
 * available and writable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.cleaningrobot

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.event_bus.DismissEvent
import com.telvivel.welvirix.hcpservice.Access
import org.greenrobot.eventbus.EventBus
import rx.Observable

class McpDiscardTaskCommand(
    private val homeApplianceModel: ApplianceModel,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus

) : McpAction {

    // The option counts as writable only while it is available and its access allows writing
    private fun isSelectedTaskOptionWritable(): Observable<Boolean> {
        val property = homeApplianceModel.applianceModel.observeProperty<Any>("ConsumerProducts.CleaningRobot.Option.SelectedTask")

        // switchMap drops the previous property's inner streams each time the property emission
        // changes. A null property yields false for both checks, so the action stays disabled.
        return property.switchMap {
            // Access counts as writable for WRITE and READWRITE; any other access value gives
            // false.
            ObservableUtils.allTrue(it ?.available()?.observe() ?: Observable.just(false),
                    it ?.access()?.observe() ?.map { access ->  access == Access.WRITE || access == Access.READWRITE} ?: Observable.just(false))
        }
    }

    /**
     * Never returns null, so a button is always created, even if the option is disabled.
     */
    override fun createCommand(): PresenceStateSource? {

        return ObservableStateSource({
            // The option change is sent before the dismiss event is posted.
            homeApplianceModel.applianceModel.changeProperty("ConsumerProducts.CleaningRobot.Option.SelectedTask", 0)
            eventBus.post(DismissEvent())
            return@ObservableStateSource Observable.empty<Any>()
        }, isSelectedTaskOptionWritable())
    }

    override fun createActionItem(style: Int): Action? {
        return createCommand()?.let { McpActionItemImpl(resourceHelper.getString(R.string.appliance_cleaningrobot_task_mcp_cancel), it, style) }
    }
}
