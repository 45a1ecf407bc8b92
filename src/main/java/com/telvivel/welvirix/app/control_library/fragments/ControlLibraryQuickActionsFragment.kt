package com.telvivel.welvirix.app.control_library.fragments

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.databinding.ControlLibraryQuickActionsBinding
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

/**
 * Control library page that shows the quick actions widget filled with fixed sample items. Every
 * onCheckedChanged is empty, so toggling an item runs no code here.
 */
class ControlLibraryQuickActionsFragment : BaseFragment2(R.layout.control_library_quick_actions) {
  /**
   * Bound to the control_library_quick_actions layout passed to the base class.
   */
  private val binding by viewBinding(ControlLibraryQuickActionsBinding::bind)

  /**
   * The list is set here, not once at creation, so it is re-applied every time the fragment
   * resumes.
   */
  override fun onResume() {
    super.onResume()

    // The six entries cover all four pairings of isChecked and isEnabled for one appliance, then
    // add warning and error status colours. Each item has its own eventId, and titles and statuses
    // are plain strings rather than resources.
    binding.quickActionsControl.setItemModels(
      listOf(
        QuickActionItemModel(
          eventId = "a",
          iconValue = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          titleValue = StringAppValuePlain("Appliance"),
          statusValue = StringAppValuePlain("On"),
          statusColorValue = ColorAppValueAttr(R.attr.primaryColor),
          isChecked = true,
          isEnabled = true,
          onCheckedChanged = {},
        ),
        QuickActionItemModel(
          eventId = "ab",
          iconValue = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          titleValue = StringAppValuePlain("Appliance"),
          statusValue = StringAppValuePlain("On"),
          statusColorValue = ColorAppValueAttr(R.attr.primaryColor),
          isChecked = true,
          isEnabled = false,
          onCheckedChanged = {},
        ),
        QuickActionItemModel(
          eventId = "ac",
          iconValue = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          titleValue = StringAppValuePlain("Appliance"),
          statusValue = StringAppValuePlain("Off"),
          statusColorValue = ColorAppValueAttr(R.attr.onSurfaceColor1),
          isChecked = false,
          isEnabled = true,
          onCheckedChanged = {},
        ),
        QuickActionItemModel(
          eventId = "ad",
          iconValue = DrawableAppValueRes(R.drawable.appliances_dishwasher_small_icon),
          titleValue = StringAppValuePlain("Appliance"),
          statusValue = StringAppValuePlain("Off"),
          statusColorValue = ColorAppValueAttr(R.attr.onSurfaceColor1),
          isChecked = false,
          isEnabled = false,
          onCheckedChanged = {},
        ),
        QuickActionItemModel(
          eventId = "ae",
          iconValue = DrawableAppValueRes(R.drawable.feature_tabcounter_appliances_icon),
          titleValue = StringAppValuePlain("Tab counter"),
          statusValue = StringAppValuePlain("10 left"),
          statusColorValue = ColorAppValueAttr(R.attr.warningColor),
          isChecked = true,
          isEnabled = true,
          onCheckedChanged = {},
        ),
        QuickActionItemModel(
          eventId = "af",
          iconValue = DrawableAppValueRes(R.drawable.feature_tabcounter_appliances_icon),
          titleValue = StringAppValuePlain("Tab counter"),
          statusValue = StringAppValuePlain("empty"),
          statusColorValue = ColorAppValueAttr(R.attr.errorColor),
          isChecked = true,
          isEnabled = true,
          onCheckedChanged = {},
        ),
      )
    )
  }
}
