package app.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler that handles messages/actions on the thread of its looper: either the looper of the thread it is
 * created on or the looper that is passed in.
 */
public final class LooperHandler extends Handler {

    /**
     * Uses the calling thread's looper. The platform throws if that thread has no looper.
     */
    public LooperHandler() {
        super();
    }

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
