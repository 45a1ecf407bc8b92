package com.telvivel.welvirix.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewUtils {

    /**
     * Static counter for {@link ViewUtils#nextId()}.
     */
    private static final AtomicInteger nextIdCounter = new AtomicInteger(1);

    private ViewUtils() {
    }

    /**
     * Generate a non-conflicting ID that can be assigned to a View (including ViewGroups)
     * that has no ID assigned from code.
     * <p/>
     * The IDs are incremental, starting with {@code 1}, and wrap back to {@code 1}
     * once {@code 16777215} would be exceeded.
     */
    public static int nextId() {
        // The compare-and-set loop retries when another thread moved the counter, so callers get
        // distinct ids until the range wraps.
        int oldId;
        int newId;
        do {
            oldId = nextIdCounter.get();
            newId = oldId + 1;
            if( newId > 16777215){
                newId = 1;
            }
        } while( !nextIdCounter.compareAndSet(oldId, newId));
        // Returns the value before the increment, so the first id is 1.
        return oldId;
    }

    public static void hideKeyboard(@NonNull View rootView) {
        InputMethodManager imm = (InputMethodManager) rootView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the root view's window token, so any view in the window can be passed.
            imm.hideSoftInputFromWindow(rootView.getRootView().getWindowToken(), 0);
        }
    }

    /**
     * x and y must be screen coordinates, because the view's rect is shifted by its on-screen
     * location before the test. A null view is never hit.
     */
    public static Boolean isPointInView(@Nullable View view, int x, int y) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        int[] coordinates = new int[2];
        view.getDrawingRect(rect);
        view.getLocationOnScreen(coordinates);
        rect.offset(coordinates[0], coordinates[1]);
        return rect.contains(x, y);
    }

    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Assumes any parent is a ViewGroup. Any other parent makes the cast throw.
            final ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
    }
}
