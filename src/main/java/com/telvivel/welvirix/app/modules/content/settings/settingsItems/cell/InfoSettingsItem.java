/*
 * Defines a settings row with a subtitle, enabled flags and fixed text styling. It declares
 * observables for the subtitle text and color and for the overall and per-part enabled states,
 * style and color resource ids, and an int sort order.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;

import rx.Observable;

public interface InfoSettingsItem extends SettingItemInfo {

    Observable<String> getSubtitleText();

    Observable<Integer> getSubtitleColor();

    Observable<Boolean> getEnabledState();

    @StyleRes
    int getTitleStyle();

    @ColorRes
    int getTitleColor();

    @StyleRes
    int getSubtitleStyle();

    int getSortOrder();

    Observable<Boolean> isPrimaryEnabled();

    Observable<Boolean> isSecondaryEnabled();

    Observable<Boolean> isTitleEnabled();

    Observable<Boolean> isSubtitleEnabled();

    Observable<Boolean> isIconEnabled();

    Observable<Boolean> isDetailEnabled();
}
