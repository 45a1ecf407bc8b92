package app.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.core.view.MenuProvider

/**
 * A simple [MenuProvider] implementation that inflates a menu resource to create a static menu.
 * Item clicks are not handled here.
 */
class ResourceMenuProvider(@MenuRes private val menuResourceId: Int) : MenuProvider {

    /**
     * Adds the resource's items to the given menu; nothing is cleared first.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(menuResourceId, menu)
    }

    /**
     * Returning false leaves the click unhandled, so the host or other providers can still act on
     * it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = false
}
