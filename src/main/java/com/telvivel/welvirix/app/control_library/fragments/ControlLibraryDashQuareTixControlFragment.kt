/*
 * Shows a demo screen for the dash appliance selector. On each resume it builds five sample tile
 * models, shows the first four with the third one selected, and wires a callback that writes the
 * chosen tile into a label. Four seconds later a main-thread handler call swaps in all five
 * models, with the fifth inserted in the middle. That delayed call checks that the view still
 * exists before touching the binding.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.DashApplianceSelectorControlBinding
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector.DashApplianceSelectorItemModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

class ControlLibraryDashQuareTixControlFragment : BaseFragment2(
    R.layout.control_library_dash_appliance_selector_control_fragment
) {

    private val binding by viewBinding(DashApplianceSelectorControlBinding::bind)
    /**
     * Main-looper handler, so the delayed list swap runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The parameter order differs from the display order. The fifth model is placed third, giving
     * tiles 1, 2, 5, 3, 4.
     */
    private fun showPagerModels(
        pagerModel1: DashApplianceSelectorItemModel,
        pagerModel2: DashApplianceSelectorItemModel,
        pagerModel3: DashApplianceSelectorItemModel,
        pagerModel4: DashApplianceSelectorItemModel,
        pagerModel5: DashApplianceSelectorItemModel
    ) {
        // The call arrives 4 s after onResume, and no callbacks are removed when the view is
        // destroyed. This check is what keeps the method from reaching the binding when the view
        // no longer exists.
        if (view == null) {
            return
        }
        val list = listOf(pagerModel1, pagerModel2, pagerModel5, pagerModel3, pagerModel4)
        binding.selector.setElements(list)
    }

    /**
     * The label text is built by string concatenation, which this lint check flags.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        binding.apply {
            // Replaced on every resume. It shows whatever value the selector passes, formatted
            // through its string form.
            selector.onTileSelected = { appliance ->
                selectedLabel.text = "Selected item $appliance"
            }
        }
        // One attribute-based color value, shared by the title and subtitle of all five models.
        val defaultOnBackgroundColorAppValue = ColorAppValueAttr.attrValue(
            R.attr.onBackgroundColor1
        )
        // The five models differ only in identifier, texts, brand logo key and demo flag. Models 2
        // and 5 are marked as demo appliances, and none has an image.
        val pagerModel1 = DashApplianceSelectorItemModel(
            identifier = "1",
            title = "Title1",
            titleColor = defaultOnBackgroundColorAppValue,
            image = null,
            subtitle = StringAppValuePlain.create(
                "SubTitle1"
            ),
            subtitleColor = defaultOnBackgroundColorAppValue,
            imageOverlayColor = ColorAppValueAttr.attrValue(
                Color.WHITE
            ),
            brandLogo = resourceHelper.getBrandLogoRgbId("gaggenau"),
            isDemoAppliance = false,
        )
        val pagerModel2 = DashApplianceSelectorItemModel(
            identifier = "2",
            title = "Title2",
            titleColor = defaultOnBackgroundColorAppValue,
            image = null,
            subtitle = StringAppValuePlain.create(
                "SubTitle2"
            ),
            subtitleColor = defaultOnBackgroundColorAppValue,
            imageOverlayColor = ColorAppValueAttr.attrValue(
                Color.WHITE
            ),
            brandLogo = resourceHelper.getBrandLogoRgbId("neff"),
            isDemoAppliance = true,
        )
        val pagerModel3 = DashApplianceSelectorItemModel(
            identifier = "3",
            title = "Title3",
            titleColor = defaultOnBackgroundColorAppValue,
            image = null,
            subtitle = StringAppValuePlain.create(
                "SubTitle3"
            ),
            subtitleColor = defaultOnBackgroundColorAppValue,
            imageOverlayColor = ColorAppValueAttr.attrValue(
                Color.WHITE
            ),
            brandLogo = resourceHelper.getBrandLogoRgbId("siemens"),
            isDemoAppliance = false,
        )
        val pagerModel4 = DashApplianceSelectorItemModel(
            identifier = "4",
            title = "Title4",
            titleColor = defaultOnBackgroundColorAppValue,
            image = null,
            subtitle = StringAppValuePlain.create(
                "SubTitle4"
            ),
            subtitleColor = defaultOnBackgroundColorAppValue,
            imageOverlayColor = ColorAppValueAttr.attrValue(
                Color.WHITE
            ),
            brandLogo = resourceHelper.getBrandLogoRgbId("bosch"),
            isDemoAppliance = false,
        )
        val pagerModel5 = DashApplianceSelectorItemModel(
            identifier = "5",
            title = "Title5",
            titleColor = defaultOnBackgroundColorAppValue,
            image = null,
            subtitle = StringAppValuePlain.create(
                "SubTitle5"
            ),
            subtitleColor = defaultOnBackgroundColorAppValue,
            imageOverlayColor = ColorAppValueAttr.attrValue(
                Color.WHITE
            ),
            brandLogo = resourceHelper.getBrandLogoRgbId("thermador"),
            isDemoAppliance = true,
        )
        // The first view shows only models 1 to 4. Model 5 appears only through the delayed call
        // below.
        val list = listOf(pagerModel1, pagerModel2, pagerModel3, pagerModel4)
        with(binding.selector) {
            setElements(list)
            // Selection is by identifier string, here "3". The delayed list still contains that
            // identifier.
            setSelectedApplianceId(pagerModel3.identifier)
        }

        // Each resume rebuilds the models and posts another delayed swap, so resuming several
        // times within 4 s queues several swaps.
        handler.postDelayed({
            showPagerModels(pagerModel1, pagerModel2, pagerModel3, pagerModel4, pagerModel5)
        }, 4_000L)
    }


}
