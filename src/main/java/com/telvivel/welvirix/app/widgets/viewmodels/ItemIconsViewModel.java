/*
 * Streams the icon content of an item. Primary, secondary and tertiary icons come as Drawables;
 * status, leading and trailing icons come as IconResource. A label and a badge count stream
 * alongside them.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface ItemIconsViewModel {

    Observable<Drawable> getPrimaryIcon();
    Observable<IconResource> getStatusIcon();
    Observable<Drawable> getSecondaryIcon();
    Observable<Drawable> getTertiaryIcon();
    Observable<String> getLabel();
    Observable<IconResource> getLeadingIcon();
    Observable<IconResource> getTrailingIcon();
    Observable<Integer> getBadgeCount();

    /**
     * An immutable pairing of a resource id with optional start and end drawables. The
     * one-argument constructor leaves both drawables null, so readers must handle null from
     * getStartDrawable and getEndDrawable.
     */
    class IconResource {

        private final int resId;
        private final Drawable startDrawable;
        private final Drawable endDrawable;

        public IconResource(int resId) {
            this.resId = resId;
            this.startDrawable = null;
            this.endDrawable = null;
        }
        public IconResource(int resId, Drawable startDrawable, Drawable endDrawable) {
            this.resId = resId;
            this.startDrawable = startDrawable;
            this.endDrawable = endDrawable;
        }

        public int getResId() {
            return resId;
        }

        public Drawable getStartDrawable() {
            return startDrawable;
        }

        public Drawable getEndDrawable() {
            return endDrawable;
        }
    }

}
