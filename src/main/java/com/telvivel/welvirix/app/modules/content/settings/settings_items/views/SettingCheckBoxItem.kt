/*
 * Renders a settings row whose third slot is a checked text view bound both ways to the view
 * model. A tap flips the box and writes the new state to checkBoxState, while the title and
 * checkBoxState streams drive the box's text and checked flag. The first slot is left empty.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCheckBoxItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class SettingCheckBoxItem<TViewModel : SettingCheckBoxItemViewModel>(context: Context?,
                                                                         settingSwitchItemViewModel: TViewModel,
                                                                         resourceHelper: ResourceHelper?)
    : SettingDetailItem<TViewModel>(context, settingSwitchItemViewModel, resourceHelper) {

    override fun createFirstView(): View? {
        return null
    }

    @SuppressLint("InflateParams")
    override fun createThirdView(): View? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.settings_item_check_box, null, false)
        // The !! throws at once if the inflated layout has no settingsItemCheckedTextView.
        val checkBox = view.findViewById<CheckedTextView>(R.id.settingsItemCheckedTextView)!!

        // Toggling before the write shows the new state at once; if set emits through observe(),
        // the binding below only reassigns the value the box already holds.
        checkBox.setOnClickListener {
            checkBox.toggle()
            itemViewModel.checkBoxState.set(checkBox.isChecked)
        }
        // Both bindings are registered with lifecycle, do their work on the computation scheduler
        // and are delivered on the main thread, where view properties must be changed.
        lifecycle.subscribeBindingOn(itemViewModel.title, { text: String? -> checkBox.text = text }, Schedulers.computation(), AndroidSchedulers.mainThread())
        lifecycle.subscribeBindingOn(itemViewModel.checkBoxState.observe(),
                { checked: Boolean -> checkBox.isChecked = checked },
                Schedulers.computation(), AndroidSchedulers.mainThread())

        return view
    }

}
