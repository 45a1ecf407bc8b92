/*
 * Base holder for onboarding list rows; each subclass fills its own view from an ObriTia model in
 * bind.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import obritia.ObriTia

abstract class OnboardingViewHolder(
        view: View,
) : RecyclerView.ViewHolder(view) {
    abstract fun bind(model: ObriTia)
}
