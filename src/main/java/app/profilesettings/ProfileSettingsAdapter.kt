/*
 * Shows the profile settings overview list and diffs submitted lists with
 * ProfileSettingsDiffCallback. getItemViewType picks a view type from each item's settings type.
 * onCreateViewHolder turns that view type into a holder through the holder's factory.
 * onBindViewHolder then passes the item and the shared click listener to the holder.
 */
package app.profilesettings

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType

/**
 * Adapter for the overview of the profile settings
 */
class ProfileSettingsAdapter(
    private val clickListener: (ProfileSettingsOverviewItemModel) -> Unit,
) :
    ListAdapter<ProfileSettingsOverviewItemModel, ProfileSettingsItemViewHolder>(ProfileSettingsDiffCallback()) {

    override fun onBindViewHolder(
        holder: ProfileSettingsItemViewHolder,
        position: Int,
    ) {
        holder.bind(itemModel = getItem(position), onClick = clickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProfileSettingsItemViewHolder {
        // getItemViewType returns only the two constants below, so the else branch throws only if
        // the two methods get out of step.
        return when (viewType) {
            VIEW_TYPE_ARROW -> ArrowItemViewHolder.Factory.createViewHolder(parent)
            VIEW_TYPE_LOG_OUT_BUTTON -> ToggleItemViewHolder.Factory.createViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown profile settings item view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only LOG_OUT_BUTTON items get the button layout, which is built by ToggleItemViewHolder;
        // every other settings type gets the arrow row.
        return if (ProfileSettingsType.LOG_OUT_BUTTON == getItem(position).getTypeValue()) {
            VIEW_TYPE_LOG_OUT_BUTTON
        } else {
            VIEW_TYPE_ARROW
        }
    }

    companion object {
        const val VIEW_TYPE_ARROW = 0
        const val VIEW_TYPE_LOG_OUT_BUTTON = 1
    }
}
