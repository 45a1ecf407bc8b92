/*
 * Shows a settings row made of an icon and a title, and runs the view model's command when the row
 * is tapped. It builds on SettingDetailItem by leaving the first view empty and inflating the
 * content as the sixth view. Icon and title come from view model observables that are bound
 * through the row's lifecycle, computed off the main thread and applied on it.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCommandItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class SettingTouchableItem<T : SettingCommandItemViewModel>
/**
 * Instantiates a new settings touchable item.
 *
 * @param context                     the context
 * @param settingTouchableItemViewModel the touchable item view model
 */
(context: Context, settingTouchableItemViewModel: T, resourceHelper: ResourceHelper) :
    SettingDetailItem<T>(context, settingTouchableItemViewModel, resourceHelper) {

    /**
     * No first view, so this row has no leading element.
     */
    override fun createFirstView(): View? {
        return null
    }

    /**
     * Inflated with attachToRoot false so the caller decides where the returned view is added.
     */
    override fun createSixthView(): View {
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.setting_touchable_item, this, false)

        val mIconImageView = rootView.findViewById<View>(R.id.setting_touchable_item_imageview) as ImageView
        val mTitleTextView = rootView.findViewById<View>(R.id.setting_touchable_item_textview) as TextView
        // Each emitted icon or title replaces the previous one, so later emissions update the row
        // in place.
        lifecycle.subscribeBindingOn(viewModel.getIcon(),
                { mIconImageView.setImageDrawable(it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread())
        lifecycle
                .subscribeBindingOn(viewModel.getTitle(),
                        { mTitleTextView.text = it },
                        Schedulers.computation(),
                        AndroidSchedulers.mainThread())

        // Each tap subscribes anew to the command's state with a null argument, and both results
        // and errors are discarded.
        rootView.setOnClickListener { viewModel.command().stateFor(null).subscribe({ }, { }) }
        return rootView
    }


    init {
        // Disabling clipping lets children draw outside this row's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }
}
