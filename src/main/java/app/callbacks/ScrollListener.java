/*
 * Scroll notifications: a start signal, then new and previous ScrollView offsets.
 */
package app.callbacks;

import com.telvivel.welvirix.app.widgets.ScrollView;

public interface ScrollListener {
    void onScrollStart();

    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
}
