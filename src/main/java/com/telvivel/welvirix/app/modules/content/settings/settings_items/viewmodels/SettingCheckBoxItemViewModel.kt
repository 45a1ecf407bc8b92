/*
 * Describes a settings detail item whose checked state is a readable and writable boolean
 * property.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import app.properties.BaseProperty

interface SettingCheckBoxItemViewModel : SettingDetailViewModel {
    val checkBoxState: BaseProperty<Boolean>
}
