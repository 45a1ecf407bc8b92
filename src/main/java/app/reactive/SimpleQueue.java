/*
 * Declares a minimal queue: offer one or two non-null values, poll, test for emptiness, and clear.
 */
package app.reactive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SimpleQueue<T> {
    boolean isEmpty();
    boolean offer(@NonNull T value);
    boolean offerPair(@NonNull T value1, @NonNull T value2);
    @Nullable
    T poll() throws Exception;
    void clear();
}
