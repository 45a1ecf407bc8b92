/*
 * Renders the log-out button row, and instances come only from the Factory companion. Binding
 * enables the button unless the item is in presentation mode. Taps on the button itself, not on
 * the whole row, are reported to the adapter's callback.
 */
package app.profilesettings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProfileSettingsLogOutButtonViewItemBinding
import ui.adapter.ViewHolderFactory

class ToggleItemViewHolder private constructor(
    private val binding: ProfileSettingsLogOutButtonViewItemBinding,
) : ProfileSettingsItemViewHolder(binding.root) {

    override fun bind(
        itemModel: ProfileSettingsOverviewItemModel,
        onClick: (ProfileSettingsOverviewItemModel) -> Unit,
    ) {
        with(binding.logoutButton) {
            // A disabled button ignores user taps, so in presentation mode the listener set below
            // is not triggered by touch.
            isEnabled = !itemModel.isInPresentationMode()
            setOnClickListener {
                onClick.invoke(itemModel)
            }
        }
    }

    companion object Factory : ViewHolderFactory<ToggleItemViewHolder> {

        override fun createViewHolder(parent: ViewGroup): ToggleItemViewHolder {
            val binding = ProfileSettingsLogOutButtonViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return ToggleItemViewHolder(binding)
        }
    }
}
