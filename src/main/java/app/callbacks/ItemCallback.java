/*
 * Callback receiving an integer event type together with a BaseAlertDialogFragment.
 */
package app.callbacks;

import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;

public interface ItemCallback {
        void onItemEvent(int eventType, BaseAlertDialogFragment dialog);
}
