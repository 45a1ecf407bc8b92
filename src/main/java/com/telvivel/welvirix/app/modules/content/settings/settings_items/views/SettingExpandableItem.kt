/*
 * A settings row that expands and collapses a nested list of setting items when its title or arrow
 * is tapped. The layout is inflated once in init, and view model bindings are made in initialize,
 * which runs from onAttachedToWindow. Title and icon values arrive on the computation scheduler
 * and are applied on the main thread. checkedState drives the arrow rotation, the list visibility
 * and a delayed scroll request, and isEnabled is pushed down the whole view subtree. The row has
 * one child, measured at the parent's exact width and unbounded height, so the row grows with the
 * expanded list.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSwitchItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class SettingExpandableItem(
    context: Context,
    itemViewModel: SettingSwitchItemViewModel,
    resourceHelper: ResourceHelper
) : com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingItem<SettingSwitchItemViewModel>(context, itemViewModel, resourceHelper) {

    private val visibleRect: Rect = Rect() // a reusable Rect in order to avoid object creation on every expand
    private val contentView: View
    private val titleView: IconTextView
    private val arrowIconView: ImageView
    private val itemsView: SettingsItemsView

    init {
        contentView = LayoutInflater
                .from(context)
                .inflate(R.layout.view_settings_expandable_item, this, false)
                .also { addView(it) }

        // The double-bang throws at construction if the inflated layout lacks any of these ids.
        titleView = contentView.findViewById(R.id.titleView)!!
        arrowIconView = contentView.findViewById(R.id.arrowIconView)!!
        itemsView = contentView.findViewById(R.id.container)!!

        titleView.setGravity(Gravity.CENTER_VERTICAL)

        val defaultSpace = resourceHelper.getDimension(R.dimen.space_m)
        val halfDefault = resourceHelper.getDimension(R.dimen.space_s)

        titleView.setTextMargins(halfDefault, halfDefault, defaultSpace, halfDefault)
        titleView.setIconBackgroundColor(context.resolveThemeAttribute(R.attr.secondaryBackgroundColor))

        // The nested list is driven by the same view model as this row.
        itemsView.setSettingsItemsViewViewModel(itemViewModel)
    }

    /**
     * Insets the title from the start and the arrow from the end; if a view's layout params are
     * not MarginLayoutParams, that view is left unchanged.
     */
    override fun applyDefaultMargin(defaultMarginPx: Int) {
        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = defaultMarginPx
        (arrowIconView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = defaultMarginPx
    }

    override fun getSettingItemViewModel(): SettingSwitchItemViewModel =
        viewModel

    override fun initialize() {
        bindClickListeners()
        lifecycle.subscribeBindingOn(viewModel.title, titleView::setText, Schedulers.computation(), AndroidSchedulers.mainThread())
        // The icon is tinted with the theme's colorOnSecondary before it is handed to the title
        // view.
        lifecycle.subscribeBindingOn(viewModel.icon, {
            it.setTint(context.resolveThemeAttribute(R.attr.colorOnSecondary))
            titleView.setIcon(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // Both schedulers are the main thread because the callback changes views and posts to this
        // view.
        lifecycle.bindPropertyOnAndThen(
                viewModel.checkedState,
                {
                    // Rotation animates to an absolute angle, so an expanded row ends at 180
                    // degrees and a collapsed row at 0, over 150 ms.
                    arrowIconView
                            .animate()
                            .rotation(if (it) 180f else 0f)
                            .setDuration(150)
                            .start()
                    itemsView.visibility = if (it) VISIBLE else GONE
                    if (it) {
                        // ask the parent to scroll the expanded item into view once it has been laid out
                        postDelayed({
                            getGlobalVisibleRect(visibleRect) // Use visibleRect to store data temporarily
                            val titleHeight = visibleRect.bottom

                            getHitRect(visibleRect)
                            // The target keeps the hit rect's left, right and top and adds the
                            // global visible bottom as its height; for example, hit top 400 and
                            // global bottom 120 give a rect from 400 to 520.
                            visibleRect.set(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.top + titleHeight)

                            // Passing false lets the parent scroll smoothly rather than jump;
                            // nothing is requested once the row is detached and parent is null.
                            parent?.requestChildRectangleOnScreen(this, visibleRect, false)
                        }, 1000L)
                    }
                }, AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread())
        // Disabling reaches every descendant, including the nested items, and disabled title and
        // arrow views do not fire their click listeners.
        lifecycle.subscribeBindingOn(viewModel.isEnabled, { setEnabledRecursively(this, it) }, AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread())
    }

    private fun bindClickListeners() {
        val clickListener = View.OnClickListener {
            // Flipping checkedState is the only action a click takes; the checkedState binding
            // then animates, shows or hides the list and scrolls.
            viewModel.checkedState.set(!viewModel.checkedState.get())
        }
        arrowIconView.setOnClickListener(clickListener)
        titleView.setOnClickListener(clickListener)
    }

    private fun setEnabledRecursively(view: View?, enabled: Boolean) {
        view?.setEnabled(enabled)

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setEnabledRecursively(view.getChildAt(i), enabled)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initialize()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The layout bounds passed in are ignored; the single child is placed at the local origin
        // at its measured size.
        contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is forced to exactly the offered size whatever the spec's mode, while height is
        // left unbounded so the child reports its full height.
        val measuredWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        val measuredHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        contentView.measure(measuredWidth, measuredHeight)
        setMeasuredDimension(measuredWidth, contentView.measuredHeight)
    }
}
