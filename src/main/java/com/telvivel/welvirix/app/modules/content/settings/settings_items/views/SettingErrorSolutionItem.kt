/*
 * Detail row that leaves its first slot empty and fills its sixth slot with an ErrorSolutionView
 * fed by the view model's selectedItem stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSelectableItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.ErrorSolutionView

@SuppressLint("ViewConstructor")
class SettingErrorSolutionItem(context: Context,
                                 settingErrorSolutionItemViewModel: SettingSelectableItemViewModel,
                                 resourceHelper: ResourceHelper)
    : SettingDetailItem<SettingSelectableItemViewModel>(context, settingErrorSolutionItemViewModel, resourceHelper) {

    override fun createSixthView(): View {
        return ErrorSolutionView(context).apply {
            // Each non-null selection is passed to setViewModel, and nulls are skipped, so the
            // view keeps its last model.
            itemViewModel.selectedItem.subscribe { it?.let(::setViewModel) }
        }
    }

    override fun createFirstView(): View? {
        return null
    }
}
