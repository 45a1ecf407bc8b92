/*
 * Uses a quick actions control as the dialog body and feeds it the item models published by the
 * view model.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView
import com.telvivel.welvirix.app.control_dialogs.viewmodels.BaseControlDialogViewModel
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionsControl
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class QuickActionsControlDialogView(context: Context, resourceHelper: ResourceHelper, viewModel: BaseControlDialogViewModel)
    : ControlDialogView<BaseControlDialogViewModel>(context, resourceHelper, viewModel) {

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = QuickActionsControl(context, null, 0, true)

        // The list is subscribed on the computation scheduler and delivered on the main thread, so
        // setItemModels always touches the view on the UI thread; the binding is created here,
        // when the view is built, not on attach.
        bindings.subscribeBindingOn(model.quickActions, { view.setItemModels(it) }, Schedulers.computation(), AndroidSchedulers.mainThread())

        return view
    }
}
