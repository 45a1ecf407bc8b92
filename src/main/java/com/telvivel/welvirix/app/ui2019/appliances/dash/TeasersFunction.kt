/*
 * Converts each teaser UI model into a control item through createTeaserView, keeping input order
 * and size, so an empty list gives an empty list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import app.teaser.createTeaserView

internal object TeasersFunction : (List<TeaserUiModel>) -> List<ControlItem> {
    override fun invoke(teasers: List<TeaserUiModel>) = teasers.map { it.createTeaserView() }
}
