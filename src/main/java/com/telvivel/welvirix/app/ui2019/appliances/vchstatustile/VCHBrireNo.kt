/*
 * Fills a background, title, time and description from one data object, resolving each value
 * against this view's context inside setData.
 */
package com.telvivel.welvirix.app.ui2019.appliances.vchstatustile

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.VchBrireNoBinding
import brireno.VCHBrireNoData as BrireNoData

class VCHBrireNo constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = VchBrireNoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: BrireNoData) {
        // A null colour leaves the current background drawable in place rather than clearing it.
        data.backgroundColor.extract(context)?.let { binding.backgroundImage.setImageDrawable(ColorDrawable(it)) }

        // Title and time are optional; when either is null, setting null text clears that field to
        // empty.
        binding.title.text = data.programTitle?.extract(context)
        binding.time.text = data.value?.extract(context)
        binding.description.text = data.description.extract(context)
    }
}
