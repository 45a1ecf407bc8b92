/*
 * Renders toggle states as a checklist string. For two toggles titled "A" (on) and "B" (off), the
 * output is "Feature toggles state:\n[x] A\n[ ] B\n"; an empty map gives only the header line.
 */
package app.toggles

class ToggleStateDescriber(private val getAllFeatureTogglesWithStateUC: ToggleStateProvider): ToggleDescriber {
    override fun describe(): String {
        val toggleStates = getAllFeatureTogglesWithStateUC.getToggleStates()
        val out = StringBuilder()
        out.append("Feature toggles state:\n")

        // Lines appear in the map's iteration order, which the provider sets by sorting.
        toggleStates.forEach { (toggle, isEnabled) ->
            out.append("[")
            out.append(if (isEnabled) "x" else " ")
            out.append("]")
            out.append(" ")
            out.append(toggle.title)
            out.append("\n")
        }
        return out.toString()
    }
}
