/*
 * Builds the app's launcher shortcut definitions, each a ShortcutInfo with an id, a
 * welvirix-scheme URI whose authority equals that id, a string label and an adaptive icon. Both
 * properties are getters, so every read creates new objects, and the shortcut list checks the
 * feature toggle again on each read.
 */
package app.shortcuts

import android.net.Uri
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import shortcuts.ShortcutInfo

class DefaultAppShortcutSource(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : AppShortcutSource {

    /**
     * A fresh recipe shortcut is built on every access, and it is never part of the shortcuts
     * list.
     */
    override val recipeShortcut: ShortcutInfo
        get() = ShortcutInfo(
            id = "openRecipe",
            uri = Uri.Builder()
                .scheme("welvirix")
                .authority("openRecipe")
                .build(),
            shortLabel = StringAppValueRes(R.string.application_shortcut_recipes),
            icon = DrawableAppValueRes(R.drawable.adaptive_app_shortcut_icon_recipes)
        )

    override val shortcuts: List<ShortcutInfo>
        get() = buildList {
            // The appliance shortcut is always added first and unconditionally, so the list is
            // never empty.
            add(
                ShortcutInfo(
                    id = "openAppliance",
                    uri = Uri.Builder()
                        .scheme("welvirix")
                        .authority("openAppliance")
                        .build(),
                    shortLabel = StringAppValueRes(R.string.application_shortcut_appliances),
                    icon = DrawableAppValueRes(R.drawable.adaptive_app_shortcut_icon_appliances)
                )
            )

            // Discover and profile are added only while FAVORITE_APP_ICON_CONTEXT is disabled.
            // With the toggle enabled the list holds just the appliance entry; otherwise it holds
            // three entries in the order appliance, discover, profile.
            if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.FAVORITE_APP_ICON_CONTEXT)) {
                add(
                    ShortcutInfo(
                        id = "openDiscover",
                        uri = Uri.Builder()
                            .scheme("welvirix")
                            .authority("openDiscover")
                            .build(),
                        shortLabel = StringAppValueRes(R.string.application_shortcut_discover),
                        icon = DrawableAppValueRes(R.drawable.adaptive_app_shortcut_icon_discover)
                    )
                )

                add(
                    ShortcutInfo(
                        id = "openProfile",
                        uri = Uri.Builder()
                            .scheme("welvirix")
                            .authority("openProfile")
                            .build(),
                        shortLabel = StringAppValueRes(R.string.application_shortcut_settings),
                        icon = DrawableAppValueRes(R.drawable.adaptive_app_shortcut_icon_settings)
                    )
                )
            }
        }
}
