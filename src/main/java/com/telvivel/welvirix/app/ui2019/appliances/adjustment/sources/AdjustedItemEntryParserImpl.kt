/*
 * Encodes adjusted item entries as underscore-separated text and builds per-binding keys from the
 * ha id, the type id and any usable additional data. parse reverses serialize and returns null for
 * malformed input.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources

import adjustment2.AdjustedItemEntry
import adjustment2.AdjustmentBinding

class AdjustedItemEntryParserImpl : AdjustedItemEntryParser {
    companion object {
        private const val OPEN_PAREN = '('
        private const val CLOSE_PAREN = ')'
        const val SEPARATOR = '_'
    }

    /**
     * Renders each pair as key(value) and skips pairs whose key or value is blank. A null map, or
     * one whose pairs are all skipped, yields null, so keyFor adds no suffix.
     */
    private fun joinMapEntries(map: Map<String, String>?): String? {
        return buildString {
            map?.forEach { (key, value) ->
                if (key.isNullOrBlank() or value.isNullOrBlank()) {
                    return@forEach
                }
                append(key)
                append(OPEN_PAREN)
                append(value)
                append(CLOSE_PAREN)
            }
        }.ifBlank {
            null
        }
    }

    /**
     * Example: haId X, type id T and additional data {a=b} give X_T_a(b); without usable
     * additional data the key is X_T.
     */
    override fun keyFor(binding: AdjustmentBinding): String {
        val additionalDataSuffix = joinMapEntries(binding.additionalData)
            ?.let { "$SEPARATOR$it" } ?: ""
        return "${binding.haId}$SEPARATOR${binding.type.id}$additionalDataSuffix"
    }

    override fun serialize(entry: AdjustedItemEntry): String = "${entry.index}$SEPARATOR${entry.id}$SEPARATOR${entry.isVisible}"

    /**
     * Returns null when there are fewer than three tokens, when the first token is not an integer,
     * or when the last is not exactly true or false. For example, 3_my_id_true parses to index 3,
     * id my_id, visible true.
     */
    override fun parse(value: String): AdjustedItemEntry? {
        val parseableStringTokens = value.split(SEPARATOR)
        // An id that contains SEPARATOR splits into more than three tokens; the middle tokens form the id.
        if (parseableStringTokens.size < 3) {
            return null
        }
        val index = parseableStringTokens[0].toIntOrNull() ?: return null
        val id = parseableStringTokens.subList(1, parseableStringTokens.size - 1).joinToString(SEPARATOR.toString())
        val visible = parseableStringTokens[parseableStringTokens.size - 1].toBooleanStrictOrNull() ?: return null
        return AdjustedItemEntry(index, id, visible)
    }
}
