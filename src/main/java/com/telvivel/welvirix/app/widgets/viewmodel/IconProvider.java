/*
 * Declares an icon-like item whose title, count, drawables and states are all read as Observable
 * streams. The nested Icon value pairs an integer id with optional active and inactive drawables.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface IconProvider {

    Observable<Icon> getPrimaryState();

    Observable<Icon> getSecondaryState();

    Observable<String> getTitle();

    Observable<Integer> getCount();

    Observable<Drawable> getIcon();

    Observable<Drawable> getActiveIcon();

    Observable<Drawable> getInactiveIcon();

    Observable<Icon> getState();

    /**
     * Icon is immutable; the one-argument constructor leaves both drawables null, so code that
     * reads them must handle null.
     */
    static class Icon {
        private final int id;
        private final Drawable activeIcon;
        private final Drawable inactiveIcon;

        public Icon(int id) {
            this.id = id;
            this.activeIcon = null;
            this.inactiveIcon = null;
        }

        public Icon(int id, Drawable activeIcon, Drawable inactiveIcon) {
            this.id = id;
            this.activeIcon = activeIcon;
            this.inactiveIcon = inactiveIcon;
        }

        public int getId() {
            return id;
        }

        public Drawable getActiveIcon() {
            return activeIcon;
        }

        public Drawable getInactiveIcon() {
            return inactiveIcon;
        }
    }
}
