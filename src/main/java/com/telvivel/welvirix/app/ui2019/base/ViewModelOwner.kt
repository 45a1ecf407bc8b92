/*
 * Extends Titled with a viewModel that serves as an analytics data provider and may be null.
 */
package com.telvivel.welvirix.app.ui2019.base

import analytics.AnalyticsDataProvider

interface ViewModelOwner: Titled {
    val viewModel: AnalyticsDataProvider?
}
