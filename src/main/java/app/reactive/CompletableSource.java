package app.reactive;

/**
 * Not generic: source() returns a g_2 that has no element type.
 */
public interface CompletableSource {

    io.reactivex.CompletableSource source();
}
