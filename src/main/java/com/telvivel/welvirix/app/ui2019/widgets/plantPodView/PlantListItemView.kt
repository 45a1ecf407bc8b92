/*
 * Shows one plant as a list row: an image, a name and a growing-period label. The image loads
 * through Glide, and setContent copies the text from a PlantListViewItem. The child views are
 * found lazily, so they must exist in the inflated layout before setContent is first called.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivel.welvirix.android.release.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class PlantListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups only run on first access, after the layout has been inflated into this view;
     * the !! throws if the layout lacks this id.
     */
    private val imageView: ImageView by lazy {
        findViewById<ImageView>(R.id.widget_plant_list_pod_view_image)!!
    }

    private val plantLabelView: TextView by lazy {
        findViewById<TextView>(R.id.widget_plant_list_pod_view_label)!!
    }

    private val growingLabelView: TextView by lazy {
        findViewById<TextView>(R.id.widget_plant_pod_view_growing_label)!!
    }

    private val booleanAttribute: Boolean

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.PlantPodView,
            0, 0
        )
        // Index 0 is the first attribute declared in the PlantPodView styleable; it falls back to
        // false when the attribute is absent.
        booleanAttribute = styledAttributes.getBoolean(0, false)
        // The typed array must be read before it is recycled, so this has to stay after every get
        // call.
        styledAttributes.recycle()
    }

    fun setContent(plantItem: PlantListViewItem) {
        // With ALL, Glide caches both the original download and the resized result on disk.
        val myOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

        // The placeholder shows while the image loads and also replaces it when the load fails.
        Glide.with(context)
            .load(plantItem.plantImageUrl)
            .placeholder(R.drawable.plant_list_view_placeholder)
            .error(R.drawable.plant_list_view_placeholder)
            .apply(myOptions)
            .into(imageView)

        plantLabelView.text = plantItem.plantName
        growingLabelView.text = plantItem.growingPeriod
    }
}
