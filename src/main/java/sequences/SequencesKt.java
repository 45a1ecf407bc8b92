package sequences;

import b.v;

/**
 * Declares a final class with a private constructor and no members of its own. It cannot be
 * instantiated, and all it offers is inherited.
 */
@v(a = 4, b = { 1, 1, 10 }, c = { 1, 0, 2 }, d = { "kotlin/sequences/SequencesKt__SequencesKt", "kotlin/sequences/SequencesKt___SequencesKt" }, h = 1)
public final class SequencesKt extends p
{
       private SequencesKt() {
       }
}
