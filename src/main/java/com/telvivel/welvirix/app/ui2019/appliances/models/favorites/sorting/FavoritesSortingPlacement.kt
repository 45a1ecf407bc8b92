package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting

/**
 * Holder class to get indication of the calling source.
 */
enum class FavoritesSortingPlacement {
    /**
     * Storage keys include both the appliance id and the account id.
     */
    APPLIANCE_DASH,
    /**
     * Keys include only the account id.
     */
    HOME,
}
