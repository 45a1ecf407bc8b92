package callbacks;

import android.content.DialogInterface;

import app.callbacks.ItemCallback;

/**
 * The listeners of an alert dialog, kept while the alert's view is destroyed so that an alert
 * recreated with the same tag gets them back (they are not part of its arguments).
 */
public final class CallbackState {

    private final ItemCallback resultCallback;
    private final DialogInterface.OnDismissListener dismissListener;
    private final DialogInterface.OnCancelListener cancelListener;

    public CallbackState(ItemCallback resultCallback,
                         DialogInterface.OnDismissListener dismissListener,
                         DialogInterface.OnCancelListener cancelListener) {
        this.resultCallback = resultCallback;
        this.dismissListener = dismissListener;
        this.cancelListener = cancelListener;
    }

    public ItemCallback getResultCallback() {
        return resultCallback;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }
}
