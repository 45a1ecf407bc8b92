/*
 * Base class for settings-row views: it holds the item's view model, a resource helper and a
 * binder whose bindings are released in onDetachedFromWindow. On attach it hands the space_m
 * dimension to the overridable applyDefaultMargin before calling super. Subclasses build their
 * children and bindings in initialize, which this class declares but never calls.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.content.Context
import android.view.ViewGroup
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.ui.extensions.setPaddingHorizontal
import app.bindings.android.ViewEnabledBinder

abstract class SettingItem<T : SettingItem2>(
    context: Context?,
    itemViewModel: T,
    resourceHelper: ResourceHelper
) :
    ViewGroup(context) {

    @JvmField
    protected val viewModel: T = itemViewModel

    @JvmField
    protected val resourceHelper: ResourceHelper = resourceHelper

    @JvmField
    protected val lifecycle: ViewEnabledBinder = LoggingBinder()

    protected val itemViewModel: T
        get() = viewModel

    /**
     * The default pads this view itself, so a subclass that lays out its own children must honour
     * paddingLeft and paddingRight, or override this to pad something else.
     */
    protected open fun applyDefaultMargin(defaultMarginPx: Int) {
        setPaddingHorizontal(defaultMarginPx)
    }

    override fun onAttachedToWindow() {
        applyDefaultMargin(resources.getDimensionPixelSize(R.dimen.space_m))
        super.onAttachedToWindow()
    }

    abstract fun initialize()

    open fun getSettingItemViewModel(): T {
        return viewModel
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycle.unbindAll()
    }
}
