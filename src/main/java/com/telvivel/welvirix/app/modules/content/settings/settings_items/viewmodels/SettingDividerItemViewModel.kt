/*
 * Describes a divider setting: whether it ignores the parent's padding, plus an optional height
 * and color value, each nullable.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValue

interface SettingDividerItemViewModel : SettingDetailViewModel {

    val isIgnoreParentPadding: Boolean
    val dividerHeight: DimenAppValue?
    val dividerColor: ColorAppValue?
}
