/*
 * A custom frame layout that inflates the key visual layout and sets up its gradient overlay once
 * from a styled attribute. It then redraws the image, title, demo badge and brand mark each time
 * setViewState receives a new state. The gradient is set up only in init, so later state updates
 * never change it.
 */
package com.telvivel.welvirix.app.ui2019.keyvisual

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.KeyVisualViewBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppStyleables
import com.bumptech.glide.Glide

class KeyVisualView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: KeyVisualViewBinding

    /**
     * Order matters: the styled integer attribute is read as an ordinal, so 0 is NONE, 1 is HALF
     * and 2 is FULL.
     */
    private enum class GradientType {
        NONE, HALF, FULL
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = KeyVisualViewBinding.inflate(layoutInflater, this, true)
        context.obtainStyledAttributes(attrs, AppStyleables.Styleables.KeyVisualView)
            .apply {
                applyGradientType(this)
                // The TypedArray is recycled right after it is read, and it must not be read after
                // that.
                recycle()
            }
    }

    private fun applyGradientType(attributes: TypedArray) {

        // Index 0 is the first attribute of the KeyVisualView styleable. A missing value defaults
        // to NONE, and a value outside the enum's range throws.
        when (GradientType.values()[attributes.getInt(0, GradientType.NONE.ordinal)]) {
            GradientType.NONE -> {
                binding.gradientView.isGone = true
            }
            GradientType.HALF -> {
                binding.gradientView.isVisible = true

                val displayMetricsHeight =
                    resources.getDimension(R.dimen.appliance_control_key_visual_gradient_height)
                        .toInt()
                // Cloning the root's current constraints first means only the gradient's height
                // changes when the set is applied back.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.rootLayout)
                constraintSet.constrainHeight(R.id.keyVisualGradientView, displayMetricsHeight)
                constraintSet.applyTo(binding.rootLayout)
            }
            GradientType.FULL -> {
                binding.gradientView.isVisible = true
            }

        }
    }

    fun setViewState(viewState: KeyVisualViewState) {
        viewState.run {
            binding.demoBadge.isVisible = isDemoBadgeVisible
            binding.bigTitle.text = bigTitle

            binding.keyVisualImage.let { view ->
                if (imageUri != null) {
                    Glide.with(view).load(imageUri).into(view)
                } else {
                    view.setImageDrawable(null)
                }
            }

            binding.brandMark.let { view ->
                view.setImageDrawable(brandLogo)
                view.visibility = if (isBrandLogoVisible) View.VISIBLE else View.GONE
            }
        }
    }
}
