/*
 * Tells DiffUtil how to match rows. Two models are the same item when their identifiers match, and
 * unchanged only when all four fields are equal, so a changed title or presentation flag rebinds
 * the row.
 */
package app.profilesettings

import androidx.recyclerview.widget.DiffUtil

class ProfileSettingsDiffCallback : DiffUtil.ItemCallback<ProfileSettingsOverviewItemModel>() {

    override fun areContentsTheSame(
        oldItem: ProfileSettingsOverviewItemModel,
        newItem: ProfileSettingsOverviewItemModel,
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: ProfileSettingsOverviewItemModel,
        newItem: ProfileSettingsOverviewItemModel,
    ): Boolean {
        return oldItem.getIdentifierText() == newItem.getIdentifierText()
    }
}
