/*
 * Declares an empty class that has no members, state or behaviour.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation

class DashNavigationUtils {

}
