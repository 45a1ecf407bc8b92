/*
 * RecyclerView adapter that shows a list of ObriTia models as feature tiles or plain header text.
 * Each model's viewType picks the row kind. getItemViewType reads it, onCreateViewHolder turns it
 * into a FeatureTileViewHolder or TextViewHolder, and onBindViewHolder passes the model at that
 * position to the holder's bind.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.featuretile.FeatureTileView
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.features.ApplianceOnboardingFeatureTileType
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import obritia.ObriTia

internal class ApplianceOnboardingAdapter(private val models: List<ObriTia>) :
    RecyclerView.Adapter<OnboardingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        OnboardingViewHolder = when (viewType) {
        ApplianceOnboardingFeatureTileType.TILE.viewType -> {
            FeatureTileViewHolder(FeatureTileView(parent.context))
        }

        ApplianceOnboardingFeatureTileType.HEADER.viewType -> createHeaderViewHolder(parent.context)

        else -> throw Exception("No ViewHolder implementation found for given type: $viewType")
    }

    /**
     * The Int type is read from the model's viewType property, so it must equal one of the two
     * values matched in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = models[position].viewType.viewType

    override fun getItemCount() = models.size

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(models[position])
    }

    /**
     * Header rows are plain TextViews built in code, with no layout file.
     */
    private fun createHeaderViewHolder(context: Context): TextViewHolder {
        val textView = TextView(context).apply {
            TextViewCompat.setTextAppearance(this, R.style.font_title3)
            // The colour is resolved from the theme attribute when the holder is created, so it
            // follows the theme of the parent's context.
            setTextColor(context.resolveThemeAttribute(R.attr.onSurfaceColor1))
        }
        return TextViewHolder(textView)
    }
}
