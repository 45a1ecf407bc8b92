/*
 * Shows one plant tip. The fragment picks how to load the tip from its navigation arguments, fills
 * the headline, badges, description and image, and can list upcoming tips. onViewCreated passes
 * the view model's result to bindTipDetails and then calls bindUpcomingTips. Both of these
 * subscribe to view model streams through resumeSubscriptions, doing the work on the computation
 * scheduler and updating views on the main thread. The image is shown or hidden depending on how
 * the Glide load turns out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.TipDetailBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.extensions.makeInvisible
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.tips.PlantTipDetails

class DalnoMexTipDetailsFragment : BaseFragment(R.layout.fragment_tip_detail) {

    private val binding by viewBinding(TipDetailBinding::bind)

    private val navArgs: DalnoMexTipDetailsFragmentArgs by navArgs()

    private val viewModel: DalnoMexTipDetailsVMImpl by viewModel()

    /**
     * A null tip binds nothing and subscribes to no navigation, so the views keep whatever the
     * layout defines.
     */
    private fun bindTipDetails(tipDetailsData: PlantTipDetails?) {
        tipDetailsData?.let { details ->
            loadImage(details.uri)

            with(binding) {
                headline.text = details.title

                dayBadge.text = details.fireDay.extract(dayBadge.context)

                // A tip without a type hides the badge instead of leaving stale or empty badge
                // text visible.
                details.type?.let { type ->
                    typeBadge.makeVisible()
                    typeBadge.text = type.extract(typeBadge.context)
                } ?: typeBadge.makeInvisible()

                // A null description sets the text to null, which clears the view.
                description.text = details.description?.let {
                    it.extract(description.context)
                }
            }

            // Navigation events are only observed once a tip has been bound; if findNavController
            // returns null, the direction is dropped.
            resumeSubscriptions.subscribeBindingOn(
                viewModel.observeNavigation(),
                { direction ->
                    findNavController()?.navigate(direction)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
    }

    private fun bindUpcomingTips() {
        // Upcoming tips load only when the user came from My Garden, and podId is what gets passed
        // to observeTipDetails.
        if (navArgs.cameFromMyGarden) {
            val tipId = navArgs.podId
            resumeSubscriptions.subscribeBindingOn(
                viewModel.observeTipDetails(tipId),
                { tips ->
                    tips?.let { tipsList -> binding.upcomingTipsList.setTipsListModel(tipsList) }
                    // A null emission shows the title only when there is a list; the list uses
                    // isGone here, while the else branch below uses makeInvisible.
                    binding.upcomingTitle.isVisible = tips != null
                    binding.upcomingTipsList.isGone = tips == null
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        } else {
            binding.upcomingTitle.makeInvisible()
            binding.upcomingTipsList.makeInvisible()
        }
    }

    private fun loadImage(imageUri: Uri?) {
        Glide.with(this)
            .load(imageUri)
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.image.makeVisible()
                    // Returning false lets Glide still place the drawable into binding.image; the
                    // listener only toggles visibility.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.image.makeInvisible()
                    return false
                }
            })
            .into(binding.image)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With cameFromPlantDetails true, only tipId is used (openTip); otherwise both podId and
        // tipId go to openTipDetails.
        bindTipDetails(
            if (navArgs.cameFromPlantDetails) {
                viewModel.openTip(navArgs.tipId)
            } else {
                viewModel.openTipDetails(navArgs.podId, navArgs.tipId)
            }
        )

        bindUpcomingTips()
    }
}
