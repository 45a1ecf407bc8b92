/*
 * Extends Timber's debug tree with an optional tag filter and with {} placeholders in messages.
 * Placeholders become %s, and map and array arguments are turned into readable text. If formatting
 * fails, the raw message is logged with a format-error marker.
 */
package com.telvivel.welvirix.app.services.logging.tree

import timber.log.Timber

private const val PLACEHOLDER = "{}"

@SuppressWarnings("ComplexCondition")
open class TagFilterTree : Timber.DebugTree() {
    /**
     * When null every tag passes; only an explicit false from the filter drops a tag.
     */
    var tagFilter: ((String?) -> Boolean)? = null

    private fun formatArgs(args: Array<out Any?>): Array<String> = Array(args.size) {
        when (val arg = args[it]) {
            is Map<*, *> -> mapToString(arg)
            is Array<*> -> arg.joinToString(", ", "[", "]")
            else -> arg.toString()
        }
    }

    /**
     * Compares against the runtime class's simple name, so a tree drops messages tagged with its
     * own class name.
     */
    private fun isNotOwnTag(tag: String?) = tag != javaClass.simpleName

    private fun mapToString(map: Map<*, *>) = StringBuilder().apply {
        append("{")
        map.forEach { append("[${it.key} = ${it.value}]") }
        append("}")
    }.toString()

    /**
     * "Got {}" with a map of a to 1 becomes "Got {[a = 1]}"; messages without {} or without
     * arguments use Timber's formatting unchanged.
     */
    override fun formatMessage(message: String, args: Array<out Any?>): String = if (args.isNotEmpty() && message.contains(PLACEHOLDER)) {
        try {
            super.formatMessage(message.replace(PLACEHOLDER, "%s"), formatArgs(args))
        } catch (e: Exception) {
            super.formatMessage("[FORMAT ERROR] $message", args)
        }
    } else {
        super.formatMessage(message, args)
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean = isNotOwnTag(tag) && (tagFilter?.invoke(tag) != false) && super.isLoggable(tag, priority)
}
