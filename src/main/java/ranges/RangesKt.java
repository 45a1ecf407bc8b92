/*
 * Declares a final class with a private constructor and no members of its own, so all it offers
 * comes from its superclass.
 */
package ranges;

import b.v;

@v(a = 4, b = { 1, 1, 10 }, c = { 1, 0, 2 }, d = { "kotlin/ranges/RangesKt__RangesKt", "kotlin/ranges/RangesKt___RangesKt" }, h = 1)
public final class RangesKt extends q
{
       private RangesKt() {
       }
}
