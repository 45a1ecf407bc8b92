/*
 * Declares a generic lookup of a value at a path inside an object.
 */
package com.telvivel.welvirix.app.utils

interface PropertyResolver {
    fun <T> resolve(objMap: Any, path: String, resourceHelper: ResourceHelper): T
}
