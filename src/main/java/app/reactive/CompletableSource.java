package app.reactive;

/**
 * Not generic: source() returns a CompletableSource that has no element type.
 */
public interface CompletableSource {

    io.reactivex.CompletableSource source();
}
