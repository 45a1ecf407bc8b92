/*
 * Builds a debug settings section with a header and a text field whose Send button parses the
 * entered text as a URI and passes it to NotificationActionRouter.executeUri. Each getSettingItems
 * call builds both items anew. Nothing is subscribed, so shutdown has nothing to release.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import android.net.Uri
import com.telvivel.welvirix.android.release.R.id as ViewIds
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import reactive.bindings.command.Command
import app.properties.ValueProperty
import rx.Observable

class ActionHandlerDebugViewModel(
    private val sectionItemViewModels: List<ValueItemViewModel>,
    private val actionManager: NotificationActionRouter
) : ContentSettingsViewModel {

    private fun createActionHandlerItem(): EditTextItemViewModel {
        val actionProperty = ValueProperty("welvirix://")

        // The same property fills two arguments and is also captured by the Send command. The
        // command calls get only when it runs, so executeAction reads the value current at that
        // moment, not the initial text.
        return EditTextItemViewModel(
            sectionItemViewModels,
            Observable.just("Action Handler"),
            Observable.just(null),
            Observable.just("Enter the Action URI"),
            Observable.just(true),
            Observable.just(true),
            actionProperty,
            actionProperty,
            NewEditTextStyle.DEFAULT,
            Observable.just(true),
            Observable.just("Send"),
            Command { executeAction(actionProperty) },
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            ViewIds.setting_action_handler_execute,
            null
        )
    }


    private fun createHeader(): SettingItem2 {
        return HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just("Action Handler"),
            Observable.just(null),
            Observable.just(true)
        )
    }

    private fun executeAction(actionProperty: ValueProperty<String>): Observable<Any> {
        // The text is not checked here, and whatever Uri.parse returns goes straight to the
        // router.
        val action = Uri.parse(actionProperty.get())
        actionManager.executeUri(action)
        // An empty observable lets the command complete at once without emitting any item.
        return Observable.empty()
    }

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        return Observable.just(
            listOf(
                createHeader(),
                createActionHandlerItem()
            )
        )
    }

    override fun shutdown() {}
}
