/*
 * Passes a drag from one list position to another on to the favorites sorting manager of the view
 * model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

class FavoriteProgramReorderer(private val vm: AppliancesDashViewModel) : (Int, Int) -> Unit {
    override fun invoke(fromPosition: Int, toPosition: Int) = vm.favoritesSortingManager.updateOrder(fromPosition, toPosition)
}
