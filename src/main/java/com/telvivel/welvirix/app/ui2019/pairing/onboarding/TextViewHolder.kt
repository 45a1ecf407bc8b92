package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.view.View
import android.widget.TextView
import obritia.ObriTia

class TextViewHolder(val view: TextView) : OnboardingViewHolder(view) {
    override fun bind(model: ObriTia) {
        view.apply {
            // The view is only shown when a title could be resolved
            val hasTitle = (model.title.extract(context) as String?)?.also {
                this.text = it
            } != null
            // GONE rather than INVISIBLE, so an untitled tile takes no space.
            visibility = if (hasTitle) View.VISIBLE else View.GONE
        }
    }
}
