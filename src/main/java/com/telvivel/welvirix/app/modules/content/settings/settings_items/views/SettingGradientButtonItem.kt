/*
 * A settings detail row whose sixth view is a full-width button inflated from a layout. The
 * button's text follows the view model's title stream. Each command the view model emits replaces
 * the previous binding, so clicks and the enabled state always follow the most recent command.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonCommandItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class SettingGradientButtonItem<T : SettingButtonCommandItemViewModel>(
    context: Context,
    settingButtonItemViewModel: T,
    resourceHelper: ResourceHelper,
) : SettingDetailItem<T>(context, settingButtonItemViewModel, resourceHelper) {

    var commandSubscription: Subscription? = null

    init {
        // Turning off clipping lets children draw outside this row's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    override fun createSixthView(): View? {
        // Inflated without a parent, so no parent layout params are generated for the root here.
        val sixthView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.settings_item_full_width_button, null, false)
        val gradientButton = sixthView.findViewById<AppCompatButton>(R.id.settingsFullWidthButtonButton)!!

        lifecycle.subscribeBindingOn(viewModel.buttonTitle, { commandButtonTitle ->
            gradientButton.text = commandButtonTitle
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        lifecycle.subscribeBinding(viewModel.buttonCommandObservable) { command ->
            commandSubscription?.let { lifecycle.unbind(it) }
            commandSubscription = null
            commandSubscription = lifecycle.bindClickEnabled(command, gradientButton)
        }
        return sixthView
    }
}
