package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents the [ProductBrand] of a [HCHomeAppliance].
 */
enum class ProductBrand {

    /**
     * unknown brand
     */
    UNDEFINED,
    /**
     * Brands carry no string or number; only the entry name identifies them.
     */
    BOSCH,
    SIEMENS,
    NEFF,
    GAGGENAU,
    THERMADOR,
    BALAY,
    CONSTRUCTA,
    PITSOS,
    PROFILO,
    SOLITAIRE,
    WELVIRIX
}
