/*
 * Describes what a dialog shows as optional values and callbacks: title, description, two images,
 * button names with their actions, a dismiss action and tracking data. Members with a getter
 * default to null, so an implementer overrides only what it uses.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.shared.appvalues.AppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

interface AlertDialogViewModel2 : AlertDialogViewModel {

    val title: StringAppValue? get() = null
    /**
     * This has no default, so every implementer must supply a description, even if that is null.
     */
    val description: AppValue<out CharSequence>?
    val primaryAction: (() -> Unit)? get() = null
    val confirmButtonName: StringAppValue?
    val displayText: String? get() = null
    val image: DrawableAppValue? get() = null
    val defaultImage: DrawableAppValue? get() = null
    val dismissAction: (() -> Unit)? get() = null
    val secondaryAction: (() -> Unit)?
    val secondaryButtonName: StringAppValue?
    val trackingData: Map<String, Any>? get() = null
}
