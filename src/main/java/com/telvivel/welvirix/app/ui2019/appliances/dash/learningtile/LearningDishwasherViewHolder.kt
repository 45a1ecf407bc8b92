/*
 * Holder exposing its LearningDishwasherView, so binding can set the model without casting.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.learningtile

import androidx.recyclerview.widget.RecyclerView

class LearningDishwasherViewHolder(val dishwasherView: LearningDishwasherView) :
    RecyclerView.ViewHolder(dishwasherView)
