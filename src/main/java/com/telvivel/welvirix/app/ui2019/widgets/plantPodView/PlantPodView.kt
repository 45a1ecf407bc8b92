/*
 * Shows one pod slot from a PlantPodViewItem: either a plant image loaded with Glide or an
 * empty-slot background, plus a label, selection markers and a delete button. setContent is the
 * entry point; it derives the empty, selected and add-plant flags from the item and passes them to
 * private helpers, each of which sets one group of child views. The microgreenLayout flag is read
 * once from XML at construction. When set, podId 0 gets left-half drawables, corners and margins,
 * and any other podId gets right-half ones. Child views are looked up lazily, so their ids must
 * exist among this view's children before setContent first runs.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import com.telvivel.welvirix.app.utils.extensions.makeInvisible
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class PlantPodView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each lookup runs on first access only; the `!!` throws if the inflated layout lacks the id.
     */
    private val imageView: ImageView by lazy { findViewById<ImageView>(R.id.widget_plant_pod_view_image)!! }
    private val imageViewBorder: ImageView by lazy { findViewById<ImageView>(R.id.widget_plant_pod_view_image_border)!! }
    private val imageSelectionIndicator: PlantPodSelectionIndicatorView by lazy { findViewById<PlantPodSelectionIndicatorView>(R.id.widget_plant_pod_view_image_overlay)!! }
    private val deleteRoundImage: ImageView by lazy { findViewById<ImageView>(R.id.widget_plant_pod_view_image_delete)!! }
    private val deleteRoundImageLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.widget_plant_pod_view_delete_image_container)!! }
    private val plusImageView: ImageView by lazy { findViewById<ImageView>(R.id.widget_plant_pod_view_plus_image)!! }
    private val deleteImageView: ImageView by lazy { findViewById<ImageView>(R.id.widget_plant_pod_view_delete_image)!! }
    private val labelView: TextView by lazy { findViewById<TextView>(R.id.widget_plant_pod_view_label)!! }
    private val labelSelectionIndicator: ImageView by lazy { findViewById<ImageView>(R.id.widget_plant_pod_view_label_selection_indicator)!! }

    /**
     * Fixed after init. It selects between the single-pod drawables and the left/right microgreen
     * variants in every helper below.
     */
    private val microgreenLayout: Boolean

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PlantPodView, 0, 0).let {
            // Index 0 is the first attribute in R.styleable.PlantPodView and defaults to false
            // when unset; the TypedArray must not be read after recycle.
            microgreenLayout = it.getBoolean(0, false)
            it.recycle()
        }
    }

    /**
     * Resets every child view on each call, so a recycled view carries nothing over from its
     * previous item. invalidate and requestLayout follow the helpers so that label text and
     * delete-button margin changes are redrawn and re-measured.
     */
    fun setContent(plantPodViewItem: PlantPodViewItem, isAddPlantMode: Boolean = false) {
        val isEmptyItem = plantPodViewItem.isEmptyItem()
        val isSelectedFlag = plantPodViewItem.isSelected
        val podId = plantPodViewItem.podId

        setupPlusImage(isEmptyItem)
        updateLabelText(plantPodViewItem.plantName, isEmptyItem)
        bindImage(
            podId, isEmptyItem, plantPodViewItem.plantImageUri, isAddPlantMode
        )
        updateLabelState(isSelectedFlag, isEmptyItem, isAddPlantMode)
        updateImageVisibility(isSelectedFlag, isEmptyItem)
        updateDeleteButtons(podId, isSelectedFlag, isAddPlantMode, isEmptyItem)
        setImageSelectionIndicator(podId)
        invalidate()
        requestLayout()
    }

    /**
     * Replaces any earlier listener, and it sits on deleteImageView only, not on the round delete
     * image.
     */
    fun setDeleteClickListener(onClick: () -> Unit) {
        deleteImageView.setOnClickListener { onClick() }
    }

    /**
     * An empty item hides the border and shows a local empty background. Otherwise the image URI
     * is loaded, and the listener makes the border visible only once a real image has arrived.
     */
    private fun bindImage(
        podId: Int, isEmptyItem: Boolean, imageUri: Uri?, isAddPlantMode: Boolean
    ) {
        // Runs before the branch. In the empty case the border is set but then hidden.
        setMicrogreenImageBorder(podId)

        if (isEmptyItem) {
            imageViewBorder.makeInvisible()
            setEmptyBackground(isAddPlantMode, podId)
        } else {
            val options = buildImageOptions(podId)
            val borderRes = getBorderDrawableRes(podId)

            // The border drawable doubles as placeholder and error image, so a pending or failed
            // load still shows the pod outline.
            Glide.with(context).load(imageUri)
                .placeholder(borderRes)
                .error(borderRes)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageViewBorder.makeVisible()
                        // Returning false lets Glide still place the resource into imageView; the
                        // listener only toggles the border.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageViewBorder.makeInvisible()
                        return false
                    }

                }).apply(options).into(imageView)
        }
    }

    /**
     * GranularRoundedCorners takes topLeft, topRight, bottomRight, bottomLeft. For example, with
     * radius 16px, pod 0 gets (16,0,0,16), rounding only its outer left corners, and other pods
     * get (0,16,16,0). CenterCrop runs first, so the rounding applies to the cropped bitmap.
     */
    private fun buildImageOptions(podId: Int): RequestOptions {
        val radius = resources.getDimensionPixelOffset(R.dimen.plant_pod_view_image_corner_radius)

        return if (microgreenLayout) {
            val cornerTransform = if (podId == 0) {
                GranularRoundedCorners(radius.toFloat(), 0f, 0f, radius.toFloat())
            } else {
                GranularRoundedCorners(0f, radius.toFloat(), radius.toFloat(), 0f)
            }
            RequestOptions.bitmapTransform(
                MultiTransformation(
                    CenterCrop(), cornerTransform
                )
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
        } else {
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(CenterCrop(), RoundedCorners(radius))
        }
    }

    private fun updateImageVisibility(isSelectedFlag: Boolean, isEmptyItem: Boolean) {
        // The image is hidden only for a selected empty pod; the selection overlay follows the
        // selected flag alone.
        imageView.visibility = if (isSelectedFlag && isEmptyItem) INVISIBLE else VISIBLE
        imageSelectionIndicator.visibility = if (isSelectedFlag) VISIBLE else INVISIBLE
    }

    private fun updateLabelText(nameText: String?, isEmptyItem: Boolean) {
        labelView.text = if (isEmptyItem) {
            // An empty pod shows a fixed string, and a non-empty pod's plantName is passed through
            // even when null.
            resources.getString(R.string.dalnomex_my_garden_empty_pod_label)
        } else nameText
    }

    private fun updateLabelState(
        isSelectedFlag: Boolean, isEmptyItem: Boolean, isAddPlantMode: Boolean
    ) {
        val labelStyle = getLabelColor(isSelectedFlag, isEmptyItem)
        labelView.setTextColor(labelStyle)
        // Order matters: selected outside add-plant mode shows the marker, add-plant mode always
        // removes it with GONE, and every other case keeps its space with INVISIBLE.
        labelSelectionIndicator.visibility = when {
            isSelectedFlag && !isAddPlantMode -> VISIBLE
            isAddPlantMode -> GONE
            else -> INVISIBLE
        }
    }

    private fun getLabelColor(
        podIsSelected: Boolean, isEmptyItem: Boolean
    ): Int {
        // Selected and empty pods share the primary color; only a filled, unselected pod uses
        // onBackgroundColor1.
        val themeAttr = if (podIsSelected || isEmptyItem) {
            R.attr.primaryColor
        } else {
            R.attr.onBackgroundColor1
        }

        return context.resolveThemeAttribute(themeAttr)
    }

    private fun updateDeleteButtons(
        podId: Int, isSelectedFlag: Boolean, isAddPlantMode: Boolean, isEmptyItem: Boolean
    ) {
        // Delete controls appear only for a filled pod that is selected while in add-plant mode.
        val isVisible = (isSelectedFlag && isAddPlantMode && !isEmptyItem)

        if (microgreenLayout) {
            // The container must carry ConstraintLayout.LayoutParams or this cast throws.
            val params = deleteRoundImageLayout.layoutParams as LayoutParams
            if (podId == 0) {
                // The 122dp margin goes on the inner side of each half, pushing the button toward
                // the outer edge. Reassigning layoutParams applies the change.
                params.marginEnd = 122.dpToPx()
                params.marginStart = 0
            } else {
                params.marginStart = 122.dpToPx()
                params.marginEnd = 0
            }
            deleteRoundImageLayout.layoutParams = params
        }
        deleteImageView.visibility = if (isVisible) VISIBLE else INVISIBLE
        deleteRoundImage.visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    private fun setupPlusImage(isEmptyItem: Boolean) {
        plusImageView.visibility = if (isEmptyItem) VISIBLE else INVISIBLE
    }

    /**
     * Without microgreenLayout this does nothing, so the border keeps its XML background.
     */
    private fun setMicrogreenImageBorder(podId: Int) {
        if (microgreenLayout) {
            if (podId == 0) {
                imageViewBorder.setBackgroundResource(R.drawable.plant_pod_view_left_microgreen_border)
            } else {
                imageViewBorder.setBackgroundResource(R.drawable.plant_pod_view_right_microgreen_border)
            }
        }
    }

    /**
     * Chooses among six drawables: the layout (left, right or single) times the mode (add-plant or
     * normal). Loading through Glide into the same imageView replaces any earlier remote request
     * on that view, so a late image can't overwrite the empty background.
     */
    private fun setEmptyBackground(isAddPlantMode: Boolean, podId: Int) {
        val readyToUsePlantPodViewImageRes = if (microgreenLayout) {
            if (podId == 0) {
                R.drawable.empty_left_microgreen_background
            } else {
                R.drawable.empty_right_microgreen_background
            }
        } else {
            R.drawable.empty_plant_pod_view_background
        }

        val profileBackgroundRes = if (microgreenLayout) {
            if (podId == 0) {
                R.drawable.empty_left_microgreen_add_plant_background
            } else {
                R.drawable.empty_right_microgreen_add_plant_background
            }
        } else {
            R.drawable.empty_plant_pod_view_add_plant_background
        }
        val imageResId = if (isAddPlantMode) {
            profileBackgroundRes
        } else {
            readyToUsePlantPodViewImageRes
        }

        Glide.with(context).load(imageResId).into(imageView)
    }

    /**
     * Mirrors setMicrogreenImageBorder's choice and is used as the placeholder and error image in
     * bindImage.
     */
    private fun getBorderDrawableRes(podId: Int): Int {
        return if (microgreenLayout) {
            if (podId == 0) R.drawable.plant_pod_view_left_microgreen_border
            else R.drawable.plant_pod_view_right_microgreen_border
        } else {
            R.drawable.plant_pod_view_border
        }
    }

    /**
     * The same drawable is passed both as background and as hole shape, chosen by layout and podId
     * like the other helpers.
     */
    private fun setImageSelectionIndicator(podId: Int) {
        if (microgreenLayout) {
            if (podId == 0) {
                imageSelectionIndicator.setBackgroundResource(R.drawable.plant_pod_view_left_microgreen_selection_indicator)
                imageSelectionIndicator.setHoleShapeDrawable(R.drawable.plant_pod_view_left_microgreen_selection_indicator)
            } else {
                imageSelectionIndicator.setBackgroundResource(R.drawable.plant_pod_view_right_microgreen_selection_indicator)
                imageSelectionIndicator.setHoleShapeDrawable(R.drawable.plant_pod_view_right_microgreen_selection_indicator)
            }
        } else {
            imageSelectionIndicator.setBackgroundResource(R.drawable.plant_pod_view_image_selection_indicator)
            imageSelectionIndicator.setHoleShapeDrawable(R.drawable.plant_pod_view_image_selection_indicator)
        }
    }
}
