package com.telvivel.welvirix.app

/**
 * DependencyProvider provides dependencies via its [provide] method.
 */
interface DependencyProvider {
    /**
     * Returns the DaoManager for the caller.
     */
    fun provide(): DaoManager
}
