/*
 * Narrows SimpleQueue.poll so that it declares no checked exception and may return null.
 */
package app.reactive;

import androidx.annotation.Nullable;

public interface PollableQueue<T> extends SimpleQueue<T> {

    @Override
    @Nullable T poll();
}
