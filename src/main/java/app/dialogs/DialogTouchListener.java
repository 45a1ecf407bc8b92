/*
 * Touch listener for a dialog's decor view that turns touches outside the content frame, shifted
 * by the left and top insets, into events the dialog handles as outside touches. Touches inside
 * return false, so normal view dispatch continues.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogTouchListener implements OnTouchListener {

    @NonNull
    private final Dialog dialog;
    private final int insetTop;
    private final int insetLeft;
    /**
     * Window touch slop from the dialog's context, used to place the synthetic pre-API-28 events
     * beyond the window's edge.
     */
    private final int touchSlop;

    public DialogTouchListener(@NonNull Dialog dialog, @NonNull Rect insets) {
        this.dialog = dialog;
        insetLeft = insets.left;
        insetTop = insets.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        View content = view.findViewById(android.R.id.content);
        // Only the left and top insets are stored; the far edges come from the content size, so
        // inset 24, content left 0 and width 300 give x from 24 to 324.
        int left = insetLeft + content.getLeft() ;
        int right = left + content.getWidth();
        int top = insetTop + content.getTop();
        int bottom = top + content.getHeight();
        RectF frame = new RectF(left, top, right, bottom);
        boolean eventOutsideDialog = !frame.contains(event.getX(), event.getY());
        // Touches in the inset area are handed to the dialog as outside touches
        if (eventOutsideDialog) {
            // A copy is altered and sent, leaving the original event intact for the view; the copy
            // is recycled after the dialog has seen it.
            MotionEvent sendToDialogEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                sendToDialogEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Older platforms detect outside touches by a down event beyond the touch slop
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                sendToDialogEvent.setAction(MotionEvent.ACTION_DOWN);
                sendToDialogEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            view.performClick();
            boolean handled = dialog.onTouchEvent(sendToDialogEvent);
            sendToDialogEvent.recycle();
            return handled;
        }
        return false;
    }
}
