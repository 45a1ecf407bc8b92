/*
 * Shortens Timber tags before handing them to redaction and tag filtering. Tags under the app
 * package lose that prefix. Other long tags are cut to their last 35 characters.
 */
package com.telvivel.welvirix.app.services.logging.tree

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@SuppressWarnings("VariableNaming")
@RuntimeAnnotation
open class PackageTagTree(priority: Int) : RedactingTree(priority) {
    companion object {
        private const val MAX_TAG_LENGTH = 35
        private const val PACKAGE_PREFIX = "com.telvivel.welvirix."
        private const val DOT = '.'
        private const val PREFIX_LENGTH = PACKAGE_PREFIX.length
    }

    /**
     * Holds the most recent app-package tag that shortTag has seen; reading it before any such tag
     * throws UninitializedPropertyAccessException.
     */
    lateinit var subpackageName: String

    /**
     * "com.telvivel.welvirix.app.Foo" gives "app.Foo"; a longer subpackage keeps its last dot as
     * "::" and may still exceed 35 characters.
     */
    private fun shortTag(tag: String?) = when {
        tag == null -> ""
        tag.startsWith(PACKAGE_PREFIX) -> {
            val subpackage = tag.substring(PREFIX_LENGTH, tag.length)
            subpackageName = subpackage
            if (subpackage.length <= MAX_TAG_LENGTH) {
                subpackage
            } else {
                subpackage.substringBeforeLast(DOT) + "::" + subpackage.substringAfterLast(DOT)
            }
        }
        // Other tags keep their last 35 characters, so a 40-character tag loses its first 5.
        tag.length <= MAX_TAG_LENGTH -> tag
        else -> tag.substring(tag.length - MAX_TAG_LENGTH, tag.length)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, shortTag(tag), message, t)
    }
}
