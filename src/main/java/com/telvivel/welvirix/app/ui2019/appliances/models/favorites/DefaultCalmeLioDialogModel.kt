/*
 * Implements the shortcut dialog contract by reading two string resources through a resource
 * helper and asking a toggle checker about the favorite-control shortcut toggle. The switch
 * properties come from the caller and are exposed unchanged.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.properties.BaseProperty
import app.toggles.FeatureToggleChecker

class DefaultCalmeLioDialogModel(
    private val resourceHelper: ResourceHelper,
    override val switchChecked: BaseProperty<Boolean>,
    override val switchVisibility: BaseProperty<Boolean>,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : CalmeLioDialogModel {
    override fun getCreateShortcutTitle(): String? =
        resourceHelper.getString(R.string.control_dialog_favorite_create_shortcut_title)

    override fun getShortcutHintText(): String? =
        resourceHelper.getString(R.string.control_dialog_favorite_shortcut_hint_text)

    /**
     * The toggle is checked again on each call, so a change shows up the next time this is asked.
     */
    override fun isShortcutFeatureEnabled(): Boolean =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.FAVORITE_CONTROL_SHORTCUT)
}
