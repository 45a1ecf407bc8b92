package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels

/**
 * Constant keys and values used for food items.
 */
internal object FoodItemKeys {

    // FoodItem Keys
    const val HA_ID = "haId"
    const val LOCATION = "location"
    const val NAME = "name"
    const val CATEGORY = "category"
    const val INPUT_DATE = "inputDate"
    const val EXPIRATION_DATE = "expirationDate"
    const val USER_NOTE = "userNote"
    const val STATUS = "status"
    const val FOOD_INFO_ID = "foodInfoId"
    const val ORIGIN = "origin"
    const val MANUAL = "manual"

    // ListItem Parameters
    const val ITEM_ID = "id"
    const val SEEN = "seen"

    // Item status (foodItem Status)
    const val NEW = "new"
    const val REUSED = "reused"
    const val CONSUME = "consume"
    const val EXPIRED = "expired"
    /**
     * Unlike the string statuses above, these are Int constants, so a status held as a string
     * never equals one of them without converting it first.
     */
    const val RESERVED_251 = 251
    const val RESERVED_252 = 252
    const val RESERVED_253 = 253
    const val RESERVED_254 = 254
    const val RESERVED_255 = 255

    // Storage Location (foodItem Location)
    const val FRIDGE = "fridge"
    const val FREEZER = "freezer"
}
