/*
 * Holds the campaign id and page name in memory; both start as null.
 */
package app.analytics

class AnalyticsCache() {

    var campaignId: String? = null

    var pageName: String? = null

}
