/*
 * Fills the tip detail layout with a fixed headline, day badge and type badge text. The
 * description comes from the lorem_ipsum string resource and the image from the default appliance
 * drawable, both through resourceHelper. All of this runs in onViewCreated, when the binding is
 * valid.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import app.ui.binding.TipDetailBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.utils.view.viewBinding

class ControlLibraryTipDetailsFragment : BaseFragment2(R.layout.fragment_tip_detail) {

    private val bindingDelegate = viewBinding(TipDetailBinding::bind)
    private val binding: TipDetailBinding by bindingDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            headline.text = "Tip Headline"
            dayBadge.text = "Day 55"
            typeBadge.text = "Growth tip"
            description.text = resourceHelper.getString(R.string.lorem_ipsum)

            image.setImageDrawable(
                resourceHelper.getDrawableById(R.drawable.appliances_default)
            )
        }
    }
}
