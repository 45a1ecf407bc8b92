/*
 * Shows a quick-actions control filled with six hard-coded items each time the fragment resumes.
 * The layout resource is given to the base class, and the binding reads the quick-actions control
 * from that layout's view. Each item sets its own state text, content color, bottom indicator and
 * enabled flag. Every click action is an empty lambda, so tapping an item runs no code here.
 */
package com.telvivel.welvirix.app.control_library.fragments

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.QuickActionsBinding
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

class ControlLibraryQuickActionsFragment : BaseFragment2(R.layout.control_library_quick_actions) {
  /**
   * The binding is built with QuickActionsBinding::bind and is read only inside onResume, after
   * the fragment's view has been created.
   */
  private val binding by viewBinding(QuickActionsBinding::bind)

  override fun onResume() {
    super.onResume()

    // Because this runs in onResume, the whole list is replaced each time the fragment resumes,
    // not only when it is first shown. The identifiers a, ab, ac, ad, ae and af are all distinct.
    // Items a and ab differ only in the enabled flag, and so do ac and ad. The On items use the
    // primary color with the indicator shown, while the Off items use onSurfaceColor1 with the
    // indicator hidden. The two tab counter items differ in state text and use the warning and
    // error colors.
    binding.controlLibraryActionQuickActionsControl.setItemModels(
      listOf(
        QuickActionItemModel(
          identifier = "a",
          icon = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          title = StringAppValuePlain("Appliance"),
          stateText = StringAppValuePlain("On"),
          contentColor = ColorAppValueAttr(R.attr.primaryColor),
          bottomIndicatorVisible = true,
          enabled = true,
          clickAction = {},
        ),
        QuickActionItemModel(
          identifier = "ab",
          icon = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          title = StringAppValuePlain("Appliance"),
          stateText = StringAppValuePlain("On"),
          contentColor = ColorAppValueAttr(R.attr.primaryColor),
          bottomIndicatorVisible = true,
          enabled = false,
          clickAction = {},
        ),
        QuickActionItemModel(
          identifier = "ac",
          icon = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          title = StringAppValuePlain("Appliance"),
          stateText = StringAppValuePlain("Off"),
          contentColor = ColorAppValueAttr(R.attr.onSurfaceColor1),
          bottomIndicatorVisible = false,
          enabled = true,
          clickAction = {},
        ),
        QuickActionItemModel(
          identifier = "ad",
          icon = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          title = StringAppValuePlain("Appliance"),
          stateText = StringAppValuePlain("Off"),
          contentColor = ColorAppValueAttr(R.attr.onSurfaceColor1),
          bottomIndicatorVisible = false,
          enabled = false,
          clickAction = {},
        ),
        QuickActionItemModel(
          identifier = "ae",
          icon = DrawableAppValueRes(R.drawable.feature_tabcounter_appliances_icon),
          title = StringAppValuePlain("Tab counter"),
          stateText = StringAppValuePlain("10 left"),
          contentColor = ColorAppValueAttr(R.attr.warningColor),
          bottomIndicatorVisible = true,
          enabled = true,
          clickAction = {},
        ),
        QuickActionItemModel(
          identifier = "af",
          icon = DrawableAppValueRes(R.drawable.feature_tabcounter_appliances_icon),
          title = StringAppValuePlain("Tab counter"),
          stateText = StringAppValuePlain("empty"),
          contentColor = ColorAppValueAttr(R.attr.errorColor),
          bottomIndicatorVisible = true,
          enabled = true,
          clickAction = {},
        ),
      )
    )
  }
}
