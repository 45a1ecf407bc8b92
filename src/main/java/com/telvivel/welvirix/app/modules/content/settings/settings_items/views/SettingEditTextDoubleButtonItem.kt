/*
 * Variant of the edit-text button row whose sixth slot holds a further button, built by
 * createButton from the view model's buttonType2, subtitle and action. The rest of the row's
 * behaviour comes from SettingEditTextButtonItem.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingTextPropertyItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper

@SuppressLint("ViewConstructor")
class SettingEditTextDoubleButtonItem(context: Context,
                                 settingEditTextDoubleButtonItemViewModel: SettingTextPropertyItemViewModel,
                                 resourceHelper: ResourceHelper)
    : SettingEditTextButtonItem<SettingTextPropertyItemViewModel>(context, settingEditTextDoubleButtonItemViewModel, resourceHelper) {

    /**
     * The wrapping FrameLayout lets the button keep its wrap-content width while it fills the
     * slot's height and sits at the right edge.
     */
    override fun createSixthView(): View {
        return FrameLayout(context).apply {
            addView(createButton(itemViewModel.buttonType2, itemViewModel.subtitle, itemViewModel.action),
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        gravity = Gravity.RIGHT
                    })
        }
    }
}
