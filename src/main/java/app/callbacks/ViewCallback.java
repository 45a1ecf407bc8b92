/*
 * Callback signalling that a view is ready and that a SelectableItem was bound.
 */
package app.callbacks;

import com.welvirix.app.widgets.controls.SelectableItem;

public interface ViewCallback {
    void onViewReady();

    void onContentBound(SelectableItem selectableItem);
}
