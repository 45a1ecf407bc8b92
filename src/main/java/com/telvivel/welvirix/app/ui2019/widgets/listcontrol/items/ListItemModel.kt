/*
 * Base type for list row models; because it is sealed, its set of subclasses is closed, so a when
 * over it can be exhaustive. Each row carries an itemId plus optional left and right swipe models,
 * exposed through SwipeModelProvider, and both swipe models default to null.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeModelProvider
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeRightModel

sealed class ListItemModel(open val itemId: String,
                           override val swipeLeftModel: SwipeLeftModel? = null,
                           override val swipeRightModel: SwipeRightModel? = null) : SwipeModelProvider
