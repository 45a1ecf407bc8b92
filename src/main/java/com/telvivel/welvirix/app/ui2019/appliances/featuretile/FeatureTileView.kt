/*
 * Shows one feature tile from a FeatureTileViewData: the image, title and description are copied
 * into the inflated views, and a tap anywhere on the tile runs the data's click action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.featuretile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import app.ui.binding.FeatureTileViewBinding
import app.ui.featuretile.FeatureTileViewData

@RuntimeAnnotation
class FeatureTileView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)  {

    /**
     * The layout is inflated with attachToParent true, so its views become children of this
     * FrameLayout as soon as the tile is constructed.
     */
    private val binding = FeatureTileViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: FeatureTileViewData) = with(binding) {
        // Each setData call replaces the earlier listener, so a reused tile always runs the action
        // of its latest data.
        root.setOnClickListener { data.clickAction(it) }

        backgroundImage.setImageDrawable(data.backgroundImage)
        titleText.setText(data.title)
        descriptionText.setText(data.description)
    }
}
