/*
 * Renders a profile settings row as a title with a right arrow tinted from the current theme, and
 * reports taps anywhere on the row. Instances come only from the Factory companion, which inflates
 * the layout. The adapter uses this holder for every view type except the log-out button.
 */
package app.profilesettings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.WidgetNavigationViewItemBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import ui.adapter.ViewHolderFactory

class ArrowItemViewHolder private constructor(
    private val binding: WidgetNavigationViewItemBinding,
) : ProfileSettingsItemViewHolder(binding.root) {

    override fun bind(
        itemModel: ProfileSettingsOverviewItemModel,
        onClick: (ProfileSettingsOverviewItemModel) -> Unit,
    ) {
        // The listener is replaced on each bind, so a recycled holder reports the item it now
        // shows rather than an earlier one.
        binding.root.setOnClickListener { onClick.invoke(itemModel) }
        binding.title.text = itemModel.getTitleText()
        binding.arrowImageView.apply {
            setImageResource(R.drawable.navigation_right_arrow)
            setColorFilter(
                itemView.context.resolveThemeAttribute(R.attr.onBackgroundColor2),
            )
        }
    }

    companion object Factory : ViewHolderFactory<ArrowItemViewHolder> {

        override fun createViewHolder(parent: ViewGroup): ArrowItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view to its parent
            // itself.
            val binding = WidgetNavigationViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return ArrowItemViewHolder(binding)
        }
    }
}
