/*
 * An Event2 payload naming a recipe or a recipe list to navigate to; both fields are optional and
 * default to null.
 */
package app.discover.nav

import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipe
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipeList

data class NavigateToDiscoverWebAppEvent(
    val destinationRecipe: DestinationRecipe? = null,
    val destinationRecipeList: DestinationRecipeList? = null,
) : Event2
