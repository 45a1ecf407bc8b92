/*
 * View helpers: unique ids from a shared atomic counter, detaching a view, hiding the soft
 * keyboard, and a touch listener that turns horizontal flings into swipe callbacks and still
 * touches into taps. The listener keeps its per-gesture state in holders captured by a lambda and
 * resets that state on each ACTION_DOWN.
 */
package com.telvivel.welvirix.app.util;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action0;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

public class ViewUtils {

    /***
     * Source of the ids returned by nextId(); counts up from 1 and wraps back to 1 after 0xFFFFFF.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int nextId() {
        // Compare-and-set loop: if another thread moved the counter between the read and the
        // write, it retries. The old value is returned, so at 0xFFFFFF that id is handed out and 1
        // is stored.
        for (; ; ) {
            int result = idCounter.get();
            int newValue = result + 1;
            if (newValue > 0xFFFFFF) {
                newValue = 1;
            }
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        // The parent is cast to ViewGroup, and any other ViewParent throws ClassCastException.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void hideKeyboard(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The root view's window token hides the keyboard for the whole window, whichever view
            // was passed in.
            imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);
        }
    }

    /**
     * Builds one listener with its own state, so do not share it between views. The velocity
     * tracker is cleared on ACTION_UP and reused on the next ACTION_DOWN. Swipes fire on
     * horizontal velocity alone, measured in pixels per second.
     */
    public static View.OnTouchListener createSwipeListener(Context context,
                                                           @NonNull final Action0 onSwipeLeft,
                                                           @NonNull final Action0 onSwipeRight,
                                                           @Nullable final Action0 onTap) {

        VelocityTracker velocityTracker = VelocityTracker.obtain();
        final ObservableValue<Boolean> buttonPressed = BaseObservable.create(false);

        // Observable holders give the lambda mutable state, since captured locals must be
        // effectively final.
        final ObservableValue<Float> touchPointX = BaseObservable.create();
        final ObservableValue<Float> touchPointY = BaseObservable.create();
        final ObservableValue<Float> touchDeltaX = BaseObservable.create();
        final ObservableValue<Float> touchDeltaY = BaseObservable.create();


        // Fling threshold in pixels per second, higher on tablets.
        final float flingThreshold = DeviceInfo.isTablet(context) ? 1000 : 400;
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        final int finalTouchSlop = touchSlop;


        return ((View view, MotionEvent event) -> {
            // With more than one pointer the press flag is cleared and the event is not consumed,
            // so later MOVEs fire no swipe until the next ACTION_DOWN.
            if (event.getPointerCount() == 1) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    buttonPressed.set(true);

                    velocityTracker.clear();
                    touchPointX.set(event.getRawX());
                    touchPointY.set(event.getRawY());

                    touchDeltaX.set(0f);
                    touchDeltaY.set(0f);

                    velocityTracker.addMovement(event);

                    return true;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    touchDeltaX.set(event.getRawX() - touchPointX.get());
                    touchDeltaY.set(event.getRawY() - touchPointY.get());

                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, and Float.MAX_VALUE leaves the
                    // velocity uncapped.
                    velocityTracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
                    float movingSpeed = velocityTracker.getXVelocity();

                    // The press flag stays set after a swipe fires, so each further MOVE above the
                    // threshold fires again: on a phone, 520 px/s calls onSwipeRight and -450
                    // calls onSwipeLeft.
                    if ((movingSpeed > flingThreshold) & buttonPressed.get()) {
                        onSwipeRight.call();
                        return true;
                    }
                    if ((movingSpeed < -flingThreshold) & buttonPressed.get()) {
                        onSwipeLeft.call();
                        return true;
                    }
                    return false;
                } else if (MotionEvent.ACTION_UP == event.getActionMasked()) {
                    buttonPressed.set(false);
                    velocityTracker.clear();
                    if (onTap != null) {
                        // The deltas come from the last MOVE, not the release point; with a slop
                        // of 16 px, a delta of (10, -5) counts as a tap.
                        if (Math.abs(touchDeltaX.get()) <= finalTouchSlop && Math.abs(touchDeltaY.get()) <= finalTouchSlop) {
                            onTap.call();
                            // performClick runs the view's own click handling after the tap
                            // callback.
                            view.performClick();
                        }
                    }
                    return true;
                }

                return true;
            }
            buttonPressed.set(false);
            return false;
        });
    }

}
