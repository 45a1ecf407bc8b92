/*
 * Renders one navigation row from a NavigationItemModel: a title, an end arrow icon, a start icon
 * and a divider, each enabled or disabled by the model's enabled flag. bind is the entry point;
 * each call replaces the click listener and the accessibility delegate and resets the row's views
 * from the given model. The model's configuration chooses which of two image views shows the start
 * icon, and the other is hidden. The end icon's tint comes from a theme attribute picked by the
 * enabled state.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WidgetNavigationViewItemBinding
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.ui2019.widgets.navigation.ViewConfiguration
import com.telvivel.welvirix.app.utils.extensions.makeInvisible
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute

class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as parent and attaches it, so the binding's views sit
     * directly inside this ConstraintLayout.
     */
    private val binding = WidgetNavigationViewItemBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * The active view is shown only when the model has a start icon; the other view is made
     * invisible, so it still takes layout space.
     */
    private fun bindIcons(itemModel: NavigationItemModel, activeIcon: ImageView, inactiveIcon: ImageView) {
        inactiveIcon.makeInvisible()
        activeIcon.visibility = if (itemModel.startIcon == null) GONE else VISIBLE
        activeIcon.isEnabled = itemModel.enabled
        activeIcon.setImageDrawable(itemModel.startIcon?.imageDrawable?.extract(context))
    }

    fun bind(itemModel: NavigationItemModel) {
        binding.layout.isEnabled = itemModel.enabled
        // Setting the listener on every bind ties clicks to the latest model rather than to one
        // bound earlier.
        binding.root.setOnClickListener { onRootClick(itemModel, this, it) }
        // The delegate captures this model, so the spoken click label only changes when bind is
        // called again.
        accessibilityDelegate = createAccessibilityDelegate(itemModel)
        setTitle(itemModel)
        setEndIcon(itemModel)
        binding.divider.isEnabled = itemModel.enabled
        setStartIcon(itemModel)
    }

    private fun onRootClick(itemModel: NavigationItemModel, navigationView: NavigationView, view: View) {
        itemModel.clickAction(navigationView, true)
    }

    private fun setTitle(itemModel: NavigationItemModel) {
        binding.title.apply {
            text = itemModel.title.extract(context)
            isEnabled = itemModel.enabled
        }
    }

    private fun setEndIcon(itemModel: NavigationItemModel) {
        val endIcon = itemModel.endIcon
        binding.arrowImageView.apply {
            setImageResource(endIcon.imageDrawableRes)
            // Enabled rows use the first color attribute and disabled rows the second, resolved
            // against the current theme.
            setColorFilter(
                this@NavigationView.context.resolveThemeAttribute(
                    if (itemModel.enabled) {
                        endIcon.colorAttr1
                    } else {
                        endIcon.colorAttr2
                    }
                )
            )
        }
    }

    private fun setStartIcon(itemModel: NavigationItemModel) {
        val startIcon = itemModel.startIcon
        // Configurations other than DEFAULT and DISCOVER leave both start icon views as they were.
        when (itemModel.configuration) {
            ViewConfiguration.DEFAULT -> {
                bindIcons(itemModel, binding.icon, binding.discoverIcon)
            }
            ViewConfiguration.DISCOVER -> {
                // DISCOVER swaps the roles: the discover view shows the icon and the plain icon
                // view is hidden.
                bindIcons(itemModel, binding.discoverIcon, binding.icon)
                if (startIcon != null) {
                    applyIconTint(binding.discoverIcon, startIcon)
                }
            }
            else -> {}
        }
    }

    private fun applyIconTint(imageView: ImageView, startIcon: StartIcon) {
        // If the background color resolves to null, the tint list becomes null and any earlier
        // background tint is cleared.
        imageView.backgroundTintList = startIcon.bgColor.extract(imageView.context)?.let {
            ColorStateList.valueOf(
                it
            )
        }
    }

    private fun createAccessibilityDelegate(itemModel: NavigationItemModel): AccessibilityDelegate {
        return object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Labels the standard click action with the model's text, so accessibility
                // services announce that text for a click.
                info.addAction(
                    AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                        itemModel.accessibilityClickActionText.extract(context)
                    )
                )
            }
        }
    }
}
