/*
 * Shows a round button with a caption that scrolls its parent back to the top on click, visible
 * only while the other content in the parent is taller than the parent's own container. The
 * inflated content is built in property initializers and init, so measuring works before
 * initialize binds icon, caption and enabled state. Visibility is recalculated by a layout
 * listener on the parent, added on attach and removed on detach.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingTitleIconItemViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.ui.extensions.setPaddingHorizontal
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class SettingScrollToTopButtonItem(
    context: Context,
    itemViewModel: SettingTitleIconItemViewModel,
    resourceHelper: ResourceHelper
) :
    SettingItem<SettingTitleIconItemViewModel>(context, itemViewModel, resourceHelper) {

    /**
     * Inflated without attaching so init can add it as the only child; the findViewById calls
     * throw if the layout lacks either id.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.widget_round_button_view_item, this, false)
    private val subTextView: TextView = contentView.findViewById(R.id.widgetRoundButtonItemSubText)!!
    private val buttonView: AppCompatImageView = contentView.findViewById(R.id.widgetRoundButtonItemButton)!!

    private var parentLayoutListener: View.OnLayoutChangeListener? = null

    /**
     * An empty rectangle at the item's own origin, in its coordinates, reused on every click.
     */
    private val scrollRect = Rect(0, 0, 0, 0)

    init {
        addView(contentView)

        buttonView.setOnClickListener { scrollToTop() }
    }

    override fun initialize() {

        lifecycle.subscribeBindingOn(
            viewModel.icon,
            buttonView::setImageDrawable,
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
        lifecycle.subscribeBindingOn(
            viewModel.title,
            subTextView::setText,
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
        // The enabled state is both read and applied on the main thread, whereas the icon and
        // caption bindings pass the io scheduler.
        lifecycle.subscribeBindingOn(
            viewModel.isEnabled,
            { setEnabledRecursively(this, it) },
            AndroidSchedulers.mainThread(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun setEnabledRecursively(v: View?, enabled: Boolean) {
        v?.isEnabled = enabled
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                setEnabledRecursively(v.getChildAt(i), enabled)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (parent as? ViewGroup)?.let { parentViewGroup ->
            visibility = GONE
            // Read once at attach, so later size changes of the grandparent are not seen; it is 0
            // when the grandparent is not a View or is unmeasured, and then any content taller
            // than 0 shows the button.
            val parentHeight = (parentViewGroup.parent as? View)?.measuredHeight ?: 0
            val listener = View.OnLayoutChangeListener { v, _, _, r, b, _, _, _, _ ->
                val childHeight = if (visibility == View.VISIBLE) {
                    parentViewGroup.measuredHeight - measuredHeight
                } else {
                    parentViewGroup.measuredHeight
                }
                visibility = if (childHeight > parentHeight) View.VISIBLE else View.GONE
            }.also { parentLayoutListener = it }
            parentViewGroup.addOnLayoutChangeListener(listener)
        }
    }

    /**
     * Padding goes on the inflated content rather than this view, so onLayout can place the
     * content at 0,0 without reading this view's padding.
     */
    override fun applyDefaultMargin(defaultMarginPx: Int) {
        contentView.setPaddingHorizontal(defaultMarginPx)
    }

    override fun onDetachedFromWindow() {
        parentLayoutListener?.let {
            (parent as? ViewGroup)?.removeOnLayoutChangeListener(it)
        }
        super.onDetachedFromWindow()
    }

    /**
     * The height spec is ignored; the content gets exactly the offered width and an unconstrained
     * height, and this view takes the content's height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val measuredWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
        val measuredHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        contentView.measure(measuredWidthSpec, measuredHeightSpec)

        setMeasuredDimension(
            measuredWidthSpec,
            contentView.measuredHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)
    }

    /**
     * Asks the parent to bring the top-left corner of this item on screen.
     */
    private fun scrollToTop() {
        parent?.requestChildRectangleOnScreen(this, scrollRect, false)
    }
}
