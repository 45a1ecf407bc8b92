/*
 * Hosts a layout with three program views and passes each of them its own model from one
 * VchIdleTileData, so the whole tile is refreshed by a single setData call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.vchidletile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.VchIdleTileBinding
import idletile.VchIdleTileData

class VCHIdleTile constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The layout is attached to this view at construction, so the child views already exist when
     * setData runs.
     */
    private val binding = VchIdleTileBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: VchIdleTileData) {
        binding.autoView.setData(data.autoModel)
        binding.ecoView.setData(data.ecoModel)
        binding.turboView.setData(data.turboModel)
    }
}
