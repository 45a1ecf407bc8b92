/*
 * Declares a final, non-instantiable class with no members of its own. Everything it offers is
 * inherited.
 */
package text;

@b.v(a = 4, b = { 1, 1, 10 }, c = { 1, 0, 2 }, d = { "kotlin/text/CharsKt__CharJVMKt", "kotlin/text/CharsKt__CharKt" }, h = 1)
public final class CharsKt extends e
{
       private CharsKt() {
       }
}
