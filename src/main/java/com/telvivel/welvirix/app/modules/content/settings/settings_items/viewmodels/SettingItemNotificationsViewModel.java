/*
 * Declares a button setting that also shows a list of notifications and a flag for whether that
 * list is visible. Each Notification2 holds an icon, text and integer level set once at
 * construction.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodels.ItemIconsViewModel;

import java.util.List;

import rx.Observable;

public interface SettingItemNotificationsViewModel extends SettingButtonItemViewModel, ItemIconsViewModel {
    Observable<List<SettingItemNotificationsViewModel.Notification2>> getNotifications();

    Observable<Boolean> isNotificationsVisible();

    /**
     * All fields are final and have no setters; the meaning of the level is left to the caller.
     */
    class Notification2 {
        private final Drawable icon;
        private final String text;
        private final int level;

        public Notification2(Drawable icon, String text, int level) {
            this.icon = icon;
            this.text = text;
            this.level = level;
        }

        public String getText() {
            return text;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }
    }
}
