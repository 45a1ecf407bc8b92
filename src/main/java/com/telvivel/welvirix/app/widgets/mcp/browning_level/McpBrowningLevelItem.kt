/*
 * Builds an option widget for choosing a browning level. A tertiary view shows the title and icon
 * from the data source held in modelSubject. A secondary view, inflated from a binding layout,
 * holds an image, an estimated-duration title and value, a horizontal wheel and a description.
 * Each part is wired through bindings.subscribeBindingOn, which pairs an Rx stream with a callback
 * and two schedulers; callbacks that touch views get the main-thread scheduler. The selected value
 * flows the other way, back into the source's onBrowningLevelValueChanged.
 */
package com.telvivel.welvirix.app.widgets.mcp.browning_level

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import app.ui.binding.McpBrowningLevelItemBinding

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.IconTextView
import com.welvirix.app.widgets.controls.BaseOptionWidget
import com.welvirix.app.widgets.controls.ValueControl
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class McpBrowningLevelItem(
    context: Context,
    resourceHelper: ResourceHelper
) : BaseOptionWidget<BrowningLevelDataSource>(context, resourceHelper) {

    /**
     * The text colour comes from the onBackgroundColor1 theme attribute, resolved against the
     * view's context, and falls back to white when extract yields null. Title and icon are bound
     * separately, so each one updates on its own emission.
     */
    override fun createTertiaryView(): View {
        val view = IconTextView(context)
        view.setTextColor(
            ColorAppValueAttr(R.attr.onBackgroundColor1)
                .extract(view.context) ?: Color.WHITE
        )
        view.setTextFont(R.style.font_body)
        view.setTwoLine(true)
        view.setEllipsize(true)
        bindings.subscribeBindingOn(
            modelSubject.get().observeTitle(),
            { view.setText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        bindings.subscribeBindingOn(
            modelSubject.get().icon,
            view::setIcon,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        return view
    }

    override fun createSecondaryView2(): View {
        val binding = McpBrowningLevelItemBinding.inflate(LayoutInflater.from(context))

        // distinctUntilChanged forwards only changed keys; for example, light, light, dark reach
        // onBrowningLevelValueChanged as light, dark. Both schedulers are computation, so the key
        // is delivered off the main thread.
        bindings.subscribeBindingOn(
            observeNestedValue(ValueControl::getValue).distinctUntilChanged(),
            modelSubject.get()::onBrowningLevelValueChanged,
            Schedulers.computation(),
            Schedulers.computation()
        )

        // Render the browning level image view
        initializeBrowningLevelImageView(binding.browningLevelImage)

        // Update the browning level estimated duration text views
        val (estimatedDurationTitle, estimatedDurationValue) = binding.run {
            Pair(
                binding.estimatedDurationTitle,
                binding.estimatedDurationValue
            )
        }
        initializeBrowningLevelEstimatedDurationTextViews(
            estimatedDurationTitle,
            estimatedDurationValue
        )

        bindIcon(binding.horizontalWheel.mcpHorizontalWheelItemComplexImage)
        bindWheel(binding.horizontalWheel.mcpHorizontalWheelItemComplexWheel)
        bindSubtitle(binding.horizontalWheel.mcpHorizontalWheelItemComplexMinLabel)
        bindDescription(binding.browningLevelDescription)
        // The binding root is returned as the secondary view, so every view bound above lives
        // inside it.
        return binding.root
    }

    private fun initializeBrowningLevelImageView(
        browningLevelImageView: ImageView
    ) {
        // This clips drawn content to the view's outline, so the bitmap follows a shaped
        // background, such as rounded corners, instead of drawing past it.
        browningLevelImageView.clipToOutline = true

        // An unchanged URI starts no new Glide load; each distinct URI starts a new request into
        // the same view.
        bindings.subscribeBindingOn(
            observeNestedValue(BrowningLevelDataSource::observeImageUri)
                .distinctUntilChanged(),
            {
                // The image is decoded to a Bitmap with disk caching off but the memory cache on,
                // so a URI loaded again may be served from memory. dontAnimate drops any
                // transition, so the bitmap is swapped in directly.
                Glide.with(context)
                    .asBitmap()
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(object : CustomViewTarget<ImageView, Bitmap>(browningLevelImageView) {
                        // A failed load is left empty so it keeps the previous bitmap on screen
                        // instead of blanking it; a cleared load drops its bitmap from the view.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            browningLevelImageView.setImageDrawable(placeholder)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // Intentionally empty
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            browningLevelImageView.setImageBitmap(resource)
                        }

                    })
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun initializeBrowningLevelEstimatedDurationTextViews(
        titleTextView: TextView,
        valueTextView: TextView
    ) {
        bindings.subscribeBindingOn(
            observeNestedValue(BrowningLevelDataSource::observeEstimatedDuration),
            {
                // The StringAppValue is resolved with the widget's context into the text shown.
                valueTextView.text = it.extract(context)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Title and value always share one visibility. GONE, unlike INVISIBLE, frees their layout
        // space, so hiding the duration collapses that area.
        bindings.subscribeBindingOn(
            observeNestedValue(BrowningLevelDataSource::observeDurationVisible),
            {
                val visibility = if(it) {VISIBLE} else {GONE}

                titleTextView.visibility = visibility
                valueTextView.visibility = visibility
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }
}
