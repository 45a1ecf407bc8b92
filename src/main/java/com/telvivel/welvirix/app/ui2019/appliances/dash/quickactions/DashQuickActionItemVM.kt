/*
 * Joins the generic quick action item contract with DashVisibility into the single type that the
 * dash repository returns.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemVM

interface DashQuickActionItemVM : QuickActionItemVM, DashVisibility
