/*
 * Joins a fusion-capable queue and Disposable in a single interface.
 */
package app.reactive;

import io.reactivex.disposables.Disposable;

public interface DisposableQueue<T> extends FuseableQueue<T>, Disposable {
}
