/*
 * Describes a dialog's shortcut section: switch checked and visible properties, two optional
 * texts, and a feature check.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import app.properties.BaseProperty

interface CalmeLioDialogModel {
    val switchChecked: BaseProperty<Boolean>
    val switchVisibility: BaseProperty<Boolean>
    fun getCreateShortcutTitle(): String?
    fun getShortcutHintText(): String?
    fun isShortcutFeatureEnabled(): Boolean
}
