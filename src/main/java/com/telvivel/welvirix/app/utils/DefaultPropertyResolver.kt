/*
 * Reads a path through PropertyAccessor; the unchecked cast means a wrong T fails only where the
 * caller uses the value.
 */
package com.telvivel.welvirix.app.utils

@RuntimeAnnotation
class DefaultPropertyResolver : PropertyResolver {
    override fun <T> resolve(objMap: Any, path: String, resourceHelper: ResourceHelper): T = PropertyAccessor.getProperty<Any>(objMap, path, resourceHelper) as T
}
