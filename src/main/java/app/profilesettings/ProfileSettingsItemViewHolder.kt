/*
 * Base holder for profile settings rows; the adapter binds every row through bind, passing the
 * item and the click callback.
 */
package app.profilesettings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ProfileSettingsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(
        itemModel: ProfileSettingsOverviewItemModel,
        onClick: (ProfileSettingsOverviewItemModel) -> Unit,
    )
}
