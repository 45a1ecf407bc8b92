/*
 * Extends the info row contract with streams for a graphic, its tint and its size.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface DescriptionSetting extends InfoSettingsItem {

    Observable<Drawable> getGraphic();

    Observable<Integer> getGraphicTint();

    Observable<Integer> getGraphicSize();
}
