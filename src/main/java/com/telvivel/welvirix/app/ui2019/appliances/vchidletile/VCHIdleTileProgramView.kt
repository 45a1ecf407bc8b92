/*
 * Shows one program's name, remaining runtime and tint colour, all taken from a
 * VchIdleTileProgramViewData. The colour and runtime are resolved against this view's context each
 * time setData is called.
 */
package com.telvivel.welvirix.app.ui2019.appliances.vchidletile

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.VchIdleTileProgramBinding
import idletile.VchIdleTileProgramViewData

class VCHIdleTileProgramView constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = VchIdleTileProgramBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: VchIdleTileProgramViewData) {
        // When the colour resolves to null, the tint is left unchanged, so a view that is filled
        // again keeps its previous colour.
        data.colorAppValue.extract(context)?.let { binding.programName.backgroundTintList = ColorStateList.valueOf(it) }
        binding.programName.text = data.programNameValue
        binding.remainingRuntime.text = data.remainingRuntimeAppValue.extract(context)
    }
}
