/*
 * A generic supplier contract whose get returns a value of type T.
 */
package app.supplier;

import app.annotations.ApiMarker;

@ApiMarker
public interface Supplier2<T> {
    @ApiMarker
    T get();
}
