/*
 * Gives the automatic door its control dialog. It fixes the base dialog's title and description to
 * two string resources, and the caller supplies the quick-action stream plus the helper and event
 * bus that the base passes on.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import rx.Observable

class AutoDoorControlDialogViewModel(
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    quickActions: Observable<List<QuickActionItemModel>>
) : BaseControlDialogViewModel(
    resourceHelper = resourceHelper,
    eventBus = eventBus,
    title = StringAppValueRes(R.string.auto_door_control_dialog_title),
    description = StringAppValueRes(R.string.auto_door_control_dialog_description),
    quickActions
)
