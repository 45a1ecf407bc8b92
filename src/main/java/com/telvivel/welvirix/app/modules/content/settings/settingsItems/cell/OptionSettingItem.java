/*
 * Declares the contract for a setting cell that offers a list of options: it adds an observable
 * list of ListOption entries and an observable selected flag to SettingItem2 and IconProvider.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodel.IconProvider;

import rx.Observable;

import java.util.List;

/**
 * Setting item that offers a list of options.
 */

public interface OptionSettingItem extends SettingItem2, IconProvider {


    /**
     * Immutable entry pairing a display icon and label with the int value it stands for.
     */
    public class ListOption {
        private final Drawable icon;
        private final String label;
        private final int value;

        public ListOption(Drawable icon, String label, int value) {
            this.icon = icon;
            this.label = label;
            this.value = value;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }

    public Observable<List<ListOption>> observeOptions();
    public Observable<Boolean> observeSelected();

}
