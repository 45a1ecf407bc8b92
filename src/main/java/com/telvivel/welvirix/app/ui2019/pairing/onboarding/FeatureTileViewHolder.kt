/*
 * Fills a FeatureTileView from an onboarding model: the background, title and description are
 * resolved against the view's context and handed to the view, with the click action, in one
 * FeatureTileViewData.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.graphics.drawable.Drawable
import app.ui.featuretile.FeatureTileViewData
import com.telvivel.welvirix.app.ui2019.appliances.featuretile.FeatureTileView
import obritia.OnboardingClickableTile
import obritia.ObriTia

class FeatureTileViewHolder(val view: FeatureTileView) : OnboardingViewHolder(view) {
    override fun bind(model: ObriTia) {
        (model as OnboardingClickableTile).run {
            FeatureTileViewData(
                backgroundImage.extract(view.context) as Drawable,
                title.extract(view.context) as String?,
                description.extract(view.context) as String?,
                clickAction,
            )
        }.also {
            view.setData(it)
        }
    }
}
