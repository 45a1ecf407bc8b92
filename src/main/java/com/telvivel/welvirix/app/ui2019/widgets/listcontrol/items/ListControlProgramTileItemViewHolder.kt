/*
 * Binds a program tile row to a ProgramTileEntryModel. bind() calls helpers in a fixed order that
 * set the alpha, click handling, title and alias text, color indicator and icon, the right-side
 * icon area, and an accessibility label. A feature toggle checker and an elevation provider are
 * injected through Koin. When the resize-reflow toggle is on, the provider's value scales the
 * profile icon size, and at 1.8 or above it hides the right-side icons. The right image hosts
 * Compose content that is cleared on each bind and then filled with a progress indicator or a
 * tinted icon.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import ui.adapter.ViewHolderFactory
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WidgetsProgramTileBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.extensions.makeGone
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.icons.IconWithFavoriteSymbol
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import app.ui.elevation.ElevationProvider
import drawables.toTinted
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.theme.Dimens
import app.toggles.FeatureToggleChecker

class ListControlProgramTileItemViewHolder private constructor(
    private val binding: WidgetsProgramTileBinding
) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val featureToggles: FeatureToggleChecker by inject()
    private val fontScaleSource: ElevationProvider by inject()
    /**
     * The toggle and scale are read once, when the holder is constructed, so a bound holder keeps
     * them for as long as it lives.
     */
    private val resizeReflowEnabled =
        featureToggles.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)
    /**
     * With reflow off the scale is 1.0, so the profile icon keeps the size of its dimen resource.
     */
    private val fontScale = if (resizeReflowEnabled) fontScaleSource.getElevation() else 1.0f

    // Right-side icons are hidden when reflow is active and the font scale is large
    private val showProfileIcon = !resizeReflowEnabled || fontScale < 1.8

    private fun setupAccessibilityDelegate(itemModel: ProgramTileEntryModel) {
        // The delegate is replaced on each bind so the spoken text matches the current model. The
        // text is the format string filled with the title and then the accessibility description.
        binding.layout.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.text = String.format(
                    itemView.context.resources.getString(R.string.favorite_item_format_accessibility_label), itemModel.title, itemModel.accessibilityDescription
                )
            }
        }
    }
    private fun setupPlaceholderContent() {
        // Empty content clears the Compose output of the previous bind before bindIcons sets new
        // content.
        binding.rightImage.setContent { }
    }

    private fun bindClickListener(itemModel: ProgramTileEntryModel) {
        // The clickable state follows the enabled flag, and a listener is set only for enabled
        // items.
        itemView.isClickable = itemModel.enabled
        if (itemModel.enabled) {
            itemView.setOnClickListener {
                    dispatchItemClick(itemModel, it)
            }
        }
    }

    private fun dispatchItemClick(itemModel: ProgramTileEntryModel, view: View) {
        // clickAction is nullable, so tapping a tile without an action does nothing.
        itemModel.clickAction?.invoke(view)
    }

    private fun bindBackgroundAndImage(itemModel: ProgramTileEntryModel) {
        with(binding) {
            // If the tint color cannot be extracted, the indicator falls back to color 0.
            colorIndicator.setBackgroundColor(itemModel.tintColor.extract(root.context) ?: 0)
            // The tint is applied to the model's drawable before it is set, and a null icon clears
            // the image.
            val drawableIcon = itemModel.drawableIcon?.apply {
                this.setTint(itemView.context.resolveThemeAttribute(R.attr.onBackgroundColor1))
            }
            image.setImageDrawable(drawableIcon)
        }
    }

    private fun bindAliasName(itemModel: ProgramTileEntryModel) {
        // With an alias, the title is limited to one line so both fit. Without one, the title may
        // wrap to two lines and the alias is removed from layout.
        if (itemModel.description.isNotEmpty()) {
            with(binding) {
                mainTitle.maxLines = 1
                aliasName.visibility = View.VISIBLE
                aliasName.text = itemModel.description
                aliasName.setTextColor(
                    itemView.context.resolveThemeAttribute(R.attr.onBackgroundColor1)
                )
            }
        } else {
            with(binding) {
                mainTitle.maxLines = 2
                aliasName.visibility = View.GONE
            }
        }
    }

    private fun bindAvailability(itemModel: ProgramTileEntryModel) {
        // Disabled items fade all six views to INACTIVE_ALPHA. Enabled items reset them to 1, so a
        // recycled view that was disabled becomes fully opaque again.
        val alpha = if (itemModel.enabled) {
            1f
        } else {
            INACTIVE_ALPHA
        }

        with(binding) {
            mainTitle.alpha = alpha
            aliasName.alpha = alpha
            image.alpha = alpha
            colorIndicator.alpha = alpha
            rightImage.alpha = alpha
            profileIcon.alpha = alpha
        }
    }

    private fun bindIcons(itemModel: ProgramTileEntryModel) {
        // The loading state takes priority over every other icon case and shows only the spinner.
        if (itemModel.isLoading) {
            resetIcons()
            return
        }
        when {
            // profileName wins when both it and rightDrawableIcon are set. The size is the dimen
            // times fontScale; for example, 40px at scale 1.5 gives 60px.
            itemModel.profileName != null -> {
                with(binding) {
                    profileIcon.backgroundTintList = ColorStateList.valueOf(
                        itemModel.tintColor.extract(root.context) ?: 0
                    )
                    profileIcon.text = itemModel.profileName
                    rightImage.isVisible = false
                    profileIcon.isVisible = showProfileIcon
                    profileIcon.layoutParams.height = (
                        root.context.resources.getDimensionPixelSize(R.dimen.chip_control_profile_icon_dimen) * fontScale
                        ).toInt()
                    profileIcon.layoutParams.width = (
                        root.context.resources.getDimensionPixelSize(R.dimen.chip_control_profile_icon_dimen) * fontScale
                        ).toInt()
                }
            }
            // The right icon is tinted with the same color as the indicator and falls back to 0 in
            // the same way.
            itemModel.rightDrawableIcon != null -> {
                with(binding) {
                    val iconColor =
                        itemModel.tintColor.extract(root.context) ?: 0
                    val icon = itemModel.rightDrawableIcon?.toTinted(
                        ColorAppValuePlain(
                            iconColor
                        )
                    )
                    profileIcon.isVisible = false
                    rightImage.isVisible = showProfileIcon
                    rightImage.setContent {
                        IconWithFavoriteSymbol(
                            icon = icon,
                        )
                    }
                }
            }
            else -> {
                // When there is no profile and no right icon, both right-side views are hidden.
                with(binding) {
                    rightImage.isVisible = false
                    profileIcon.isVisible = false
                }
            }
        }
    }

    private fun bindMainTitle(itemModel: ProgramTileEntryModel) {
        // An empty title hides the title view instead of leaving an empty line.
        if (itemModel.title.isNotEmpty()) {
            with(binding.mainTitle) {
                isVisible = true
                text = itemModel.title
                setTextColor(
                    itemView.context.resolveThemeAttribute(R.attr.onBackgroundColor1)
                )
            }
        } else {
            binding.mainTitle.isVisible = false
        }
    }

    private fun resetIcons() {

        with(binding) {
            // The right image is shown while loading even when showProfileIcon is false.
            rightImage.makeVisible()
            profileIcon.makeGone()
            rightImage.setContent {
                CircularProgressIndicator(
                    Modifier.height(Dimens.getDefaultIconSize()).width(Dimens.getDefaultIconSize()),
                    AppTheme.colors.progressIndicatorColor,
                    Dimens.getOutlineStrokeWidth()
                )
            }
        }
    }

    /**
     * setupPlaceholderContent must run before bindIcons, or its empty content would replace the
     * spinner or icon that bindIcons sets.
     */
    fun bind(itemModel: ProgramTileEntryModel) {
        bindAvailability(itemModel)
        bindClickListener(itemModel)
        bindMainTitle(itemModel)
        bindAliasName(itemModel)
        bindBackgroundAndImage(itemModel)
        setupPlaceholderContent()
        bindIcons(itemModel)
        setupAccessibilityDelegate(itemModel)
    }

    companion object : ViewHolderFactory<ListControlProgramTileItemViewHolder> {
        /**
         * Alpha for the views of a disabled tile, used by bindAvailability.
         */
        private const val INACTIVE_ALPHA = 0.4f

        override fun createViewHolder(parent: ViewGroup): ListControlProgramTileItemViewHolder {
            // The binding is inflated with attachToRoot false because RecyclerView attaches the
            // item view itself.
            val binding = WidgetsProgramTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return ListControlProgramTileItemViewHolder(binding)
        }
    }
}
